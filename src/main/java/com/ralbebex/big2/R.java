package com.ralbebex.big2;

public final class R {
    public static final class mipmap {
        public static int ic_launcher = 0x7f090000;
    }

    public static final class string {
        public static int app_name = 0x7f0b0001;
        public static int default_web_client_id = 0x7f0b001c;
        public static int facebook_app_id = 0x7f0b001e;
        public static int facebook_client_token = 0x7f0b001f;
        public static int fb_login_protocol_scheme = 0x7f0b0023;
        public static int firebase_database_url = 0x7f0b0024;
        public static int gcm_defaultSenderId = 0x7f0b0025;
        public static int google_api_key = 0x7f0b0027;
        public static int google_app_id = 0x7f0b0028;
        public static int google_app_id_except_firebase = 0x7f0b0029;
        public static int google_crash_reporting_api_key = 0x7f0b002a;
        public static int google_server_client_id = 0x7f0b002b;
        public static int google_storage_bucket = 0x7f0b002c;
        public static int project_id = 0x7f0b003c;
        public static int service_id = 0x7f0b0046;
    }

    public static final class xml {
        public static int remote_config_defaults = 0x7f0e0001;
    }
}
