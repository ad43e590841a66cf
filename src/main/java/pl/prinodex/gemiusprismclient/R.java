package pl.prinodex.gemiusprismclient;

/**
 * Wrapper class for string resources of this library.
 */
public final class R {

    public final static class string {

        public static final int app_name = 0x7f11003a;

        private string() {

        }

    }

    private R() {

    }

}
