package org.cocos2dx.lib;

public final class R {

    private R() { }

    public static final class string {

        private string() { }

        public static final int done = 2131492956;
        public static final int go   = 2131492961;
        public static final int next   = 2131492968;
        public static final int search   = 2131493053;
        public static final int send   = 2131493055;
    }
}
