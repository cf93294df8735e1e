/*
 * Collects the route strings for the module's pages. Each nested class pairs a page name with a
 * PATH built as a slash, MODULE_NAME, a slash and the page name, plus the keys of any parameters
 * that page takes.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model;

public class CrpOtAirconPages {

    public static final String MODULE_NAME = "crpOtAircon";
    public static class otWorkOrderClientDetail{
        public static final String PAGE_NAME = "otWorkOrderClientDetail";
        /**
         * Evaluates to "/crpOtAircon/otWorkOrderClientDetail"; every nested PATH follows the same
         * pattern, so renaming MODULE_NAME moves every route at once.
         */
        public static final String PATH = "/" + MODULE_NAME+"/"+PAGE_NAME;
        public static final String PARAMETER_OtWorkOrderID = "OtWorkOrderID";

    }
    public static class OtWorkOrderClientEdition{
        public static final String PAGE_NAME = "OtWorkOrderClientEdition";
        public static final String PATH = "/" + MODULE_NAME+"/"+PAGE_NAME;
    }
    public static class ConfirmOpen {
        public static final String PAGE_NAME = "ConfirmOpen";
        public static final String PATH = "/" + MODULE_NAME+ "/" + PAGE_NAME ;
        public static final String PARAMETER_HasOpen = "HasOpen";
    }
    public static class otWorkOrderStaffDetail{
        public static final String PAGE_NAME = "otWorkOrderStaffDetail";
        public static final String PATH = "/" + MODULE_NAME+"/"+PAGE_NAME;
        /**
         * Holds the same string as otWorkOrderClientDetail.PARAMETER_OtWorkOrderID, so the two
         * detail pages read the id under one key.
         */
        public static final String PARAMETER_OtWorkOrderID = "OtWorkOrderID";
        /**
         * Both staff pages use the key "OtRole" for the role parameter.
         */
        public static final String PARAMETER_OtRole = "OtRole";

    }
    public static class OtWorkOrderStaffList{
        public static final String PAGE_NAME = "OtWorkOrderStaffList";
        public static final String PATH = "/" + MODULE_NAME+"/"+PAGE_NAME;
        public static final String PARAMETER_OtRole = "OtRole";

    }
}
