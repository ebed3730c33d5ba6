package com.fenvador.backgroundmaillibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int loading=0x7f050005;
        public static final int message_send=0x7f050006;
        public static final int no_email_recipient=0x7f050003;
        public static final int no_gmail_password=0x7f050002;
        public static final int no_gmail_username=0x7f050001;
        public static final int no_internet=0x7f050004;
    }
}
