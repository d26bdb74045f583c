package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int done = 2131558450;
        public static final int go = 2131558454;
        public static final int next = 2131558465;
        public static final int search = 2131558481;
        public static final int send = 2131558483;

        private string() {
        }
    }
}
