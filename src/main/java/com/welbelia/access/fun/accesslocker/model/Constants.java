/*
 * Defines the string names and numeric codes shared by the rest of the program for talking to
 * hardware through Android intent actions and their extras. Most action names are assembled by
 * concatenation: the shared prefix "android.intent.action", a device segment such as
 * ".hal.printer", then an operation suffix. Many operations come in pairs, a request action and a
 * matching ".result" or "_result" action, while PARAM constants name the extra keys carried on
 * them. Every field is a static final compile-time constant, so Java inlines these values into
 * calling classes; after changing one, recompile every class that uses it.
 */
package com.welbelia.access.fun.accesslocker.model;

/**
 * Has only static constants and no behaviour; callers read the fields directly without creating an
 * instance.
 */
public class Constants {

    /**
     * Holds the text "V2.16"; PARAM_HAL_VERSION names the key "halVersion" that can carry such a
     * string.
     */
    public final static String HAL_VERSION = "V2.16";

    /**
     * Root prefix for most actions below. A static initializer may use a constant only after its
     * declaration, so each prefix must stay above every field built from it, or compilation fails.
     */
    private static final String ACTION_HEAD = "android.intent.action";

    private static final String ACTION_PRINTER =
            ACTION_HEAD + ".hal.printer";
    /**
     * Concatenation gives "android.intent.action.hal.printer.onoff"; the other printer actions
     * differ only in the last segment.
     */
    public static final String ACTION_PRINTER_ONOFF =
            ACTION_PRINTER + ".onoff";
    public static final String ACTION_PRINTER_ERROR =
            ACTION_PRINTER + ".error";

    public static final String ACTION_PRINTER_HASPAPER =
            ACTION_PRINTER + ".haspaper";
    /**
     * Result actions for printer status and paper put ".result" before the topic,
     * "…hal.printer.result.status"; SUPPORTSIZE_RESULT below puts it after, "…supportsize.result",
     * so each name must be matched exactly.
     */
    public static final String ACTION_PRINTER_RESULT_STATUS =
            ACTION_PRINTER + ".result.status";
    public static final String ACTION_PRINTER_RESULT_HASPAPER =
            ACTION_PRINTER + ".result.haspaper";
    public static final String ACTION_PRINTER_NEEDMORE =
            ACTION_PRINTER + ".needmore";
    public static final String ACTION_PRINTER_RESULT_NEEDMORE =
            ACTION_PRINTER + ".result.needmore";
    public static final String ACTION_PRINTER_PRINT =
            ACTION_PRINTER + ".print";
    public static final String ACTION_PRINTER_SUPPORTSIZE =
            ACTION_PRINTER + ".supportsize";
    public static final String ACTION_PRINTER_SUPPORTSIZE_RESULT =
            ACTION_PRINTER + ".supportsize.result";
    /**
     * A bare extra key, "papersize", not an action, and not built from any prefix.
     */
    public static final String PRINTER_PAPER_SIZE = "papersize";


    /**
     * Public, unlike the other device prefixes, so "android.intent.action.hal.boxinfo" is itself
     * usable, besides being the base of the five boxinfo actions below.
     */
    public static final String ACTION_BOXINFO =
            ACTION_HEAD + ".hal.boxinfo";
    public static final String ACTION_BOXINFO_QUERY =
            ACTION_BOXINFO + ".query";
    public static final String ACTION_BOXINFO_WRITEABLE =
            ACTION_BOXINFO + ".writeable";
    public static final String ACTION_BOXINFO_WRITE =
            ACTION_BOXINFO + ".write";
    public static final String ACTION_BOXINFO_RESULT =
            ACTION_BOXINFO + ".result";
    public static final String ACTION_BOXINFO_RESULT_ERROR =
            ACTION_BOXINFO + ".result.error";


    /**
     * These five scanner actions are written in full rather than built from ACTION_HEAD, and carry
     * no ".hal" segment: "android.intent.action.openscan" and similar. They are separate from the
     * ".hal.barcodescanner" family further down.
     */
    public static final String ACTION_CLOSE_SCANNER = "android.intent.action.closescan";
    public static final String ACTION_START_SCANNER = "android.intent.action.openscan";
    public static final String ACTION_STOP_SCANNER = "android.intent.action.stopscan";
    public static final String ACTION_INIT_SCANNER = "android.intent.action.initscan";
    public static final String ACTION_SCAN_RESULT = "android.intent.action.scanresult";


    private static final String ACTION_BARCODE_SCANNER =
            ACTION_HEAD + ".hal.barcodescanner";
    public static final String ACTION_BARCODE_SCANNER_ONOFF =
            ACTION_BARCODE_SCANNER + ".onoff";
    public static final String ACTION_BARCODE_SCANNER_ERROR =
            ACTION_BARCODE_SCANNER + ".error";
    public static final String ACTION_BARCODE_SCANNER_SCAN =
            ACTION_BARCODE_SCANNER + ".scan";
    public static final String ACTION_BARCODE_SCANNER_CANCEL =
            ACTION_BARCODE_SCANNER + ".cancel";
    public static final String ACTION_BARCODE_SCANNER_SCANDATA =
            ACTION_BARCODE_SCANNER + ".scandata";


    /**
     * Written as a literal, yet it equals ACTION_HEAD + ".hal.compressor". Each compressor request
     * below has a partner formed by adding "_result" to its suffix, for example
     * ".get_current_temp" and ".get_current_temp_result".
     */
    private static final String ACTION_COMPRESSOR = "android.intent.action.hal.compressor";
    public static final String ACTION_COMPRESSOR_GET_RUNNING_STATE
            = ACTION_COMPRESSOR + ".get_running_state";
    public static final String ACTION_COMPRESSOR_GET_RUNNING_STATE_RESULT
            = ACTION_COMPRESSOR + ".get_running_state_result";
    public static final String ACTION_COMPRESSOR_SET_COMPRESSOR_STATE
            = ACTION_COMPRESSOR + ".set_compressor_state";
    public static final String ACTION_COMPRESSOR_SET_COMPRESSOR_STATE_RESULT
            = ACTION_COMPRESSOR + ".set_compressor_state_result";
    public static final String ACTION_COMPRESSOR_GET_CURRENT_TEMP
            = ACTION_COMPRESSOR + ".get_current_temp";
    public static final String ACTION_COMPRESSOR_GET_CURRENT_TEMP_RESULT
            = ACTION_COMPRESSOR + ".get_current_temp_result";
    public static final String ACTION_COMPRESSOR_GET_TARGET_TEMP
            = ACTION_COMPRESSOR + ".get_target_temp";
    public static final String ACTION_COMPRESSOR_GET_TARGET_TEMP_RESULT
            = ACTION_COMPRESSOR + ".get_target_temp_result";
    public static final String ACTION_COMPRESSOR_SET_TARGET_TEMP
            = ACTION_COMPRESSOR + ".set_target_temp";
    public static final String ACTION_COMPRESSOR_SET_TARGET_TEMP_RESULT
            = ACTION_COMPRESSOR + ".set_target_temp_result";

    public static final String ACTION_COMPRESSOR_GET_PARAMETER
            = ACTION_COMPRESSOR + ".get_parameter";
    public static final String ACTION_COMPRESSOR_GET_PARAMETER_RESULT
            = ACTION_COMPRESSOR + ".get_parameter_result";
    public static final String ACTION_COMPRESSOR_SET_PARAMETER
            = ACTION_COMPRESSOR + ".set_parameter";
    public static final String ACTION_COMPRESSOR_SET_PARAMETER_RESULT
            = ACTION_COMPRESSOR + ".set_parameter_result";
    public static final String ACTION_COMPRESSOR_SET_LIGHT_STATE
            = ACTION_COMPRESSOR + ".set_light_state";
    public static final String ACTION_COMPRESSOR_SET_LIGHT_STATE_RESULT
            = ACTION_COMPRESSOR + ".set_light_state_result";
    /**
     * The fan actions sit under ".hal.temperature", not under the compressor prefix, even though
     * they are declared here.
     */
    public static final String ACTION_FAN_ONOFF
            = "android.intent.action.hal.temperature.fanonoff";
    /**
     * The request holds the segment "fanstemp" while the result holds "fantemp.result", so
     * appending a suffix to the request does not yield the result name.
     */
    public static final String ACTION_FAN_TEMP = "android.intent.action.hal.temperature.fanstemp";
    public static final String ACTION_FAN_TEMP_RESULT = "android.intent.action.hal.temperature.fantemp.result";

    /**
     * Full value "android.intent.action.hal.compressor.modify_board_id". It is distinct from
     * ACTION_MODIFY_BOAR_ID and ACTION_WEIGHT_MODIFY_BOARD_ID, so each board type has its own
     * action string.
     */
    public static final String ACTION_COMPRESSOR_MODIFY_BOARD_ID
            = ACTION_COMPRESSOR + ".modify_board_id";
    public static final String ACTION_COMPRESSOR_MODIFY_BOARD_ID_RESULT
            = ACTION_COMPRESSOR + ".modify_board_id_result";


    private static final String ACTION_IO_CONTROLLER =
            ACTION_HEAD + ".hal.iocontroller";
    public static final String ACTION_IO_CONTROLLER_ONOFF =
            ACTION_IO_CONTROLLER + ".onoff";
    public static final String ACTION_IO_CONTROLLER_ERROR =
            ACTION_IO_CONTROLLER + ".error";

    public static final String ACTION_IO_CONTROLLER_QUERY
            = ACTION_IO_CONTROLLER + ".query";

    public static final String ACTION_IO_CONTROLLER_QUERYDATA =
            ACTION_IO_CONTROLLER + ".querydata";

    public static final String ACTION_IO_CONTROLLER_OPEN =
            ACTION_IO_CONTROLLER + ".open";

    /**
     * Action strings compare case-sensitively; these two use camel case (".queryAll",
     * ".queryAllData"), unlike the lower-case segments around them.
     */
    public static final String ACTION_IO_CONTROLLER_QUERYALL =
            ACTION_IO_CONTROLLER + ".queryAll";
    public static final String ACTION_IO_CONTROLLER_QUERYALLDATA =
            ACTION_IO_CONTROLLER + ".queryAllData";
    public static final String ACTION_IO_CONTROLLER_BATCHOPEN =
            ACTION_IO_CONTROLLER + ".batchopen";
    public static final String ACTION_IO_CONTROLLER_BATCHOPEN_RESULT =
            ACTION_IO_CONTROLLER + ".batchopen.result";


    /**
     * Has no paired result constant in this class, unlike BATCHOPEN just above.
     */
    public static final String ACTION_IO_CONTROLLER_SIMPLEBATCHQUERY =
            ACTION_IO_CONTROLLER + ".simplebatchquery";

    /**
     * Lamp and guard each have a private prefix and only a few public actions: ".onoff" plus
     * ".main.onoff" for the lamp, and ".onoff" plus ".event" for the guard.
     */
    private static final String ACTION_LAMP = ACTION_HEAD + ".hal.lamp";
    public static final String ACTION_LAMP_ONOFF =
            ACTION_LAMP + ".onoff";

    public static final String ACTION_LAMP_MAIN_ONOFF =
            ACTION_LAMP + ".main.onoff";

    private static final String ACTION_GUARD = ACTION_HEAD + ".hal.guard";
    public static final String ACTION_GUARD_ONOFF =
            ACTION_GUARD + ".onoff";
    public static final String ACTION_GUARD_EVENT =
            ACTION_GUARD + ".event";

    /**
     * Gives "android.intent.action.hal.cfgtable", the base of the query/result pair below.
     */
    private static final String ACTION_HAL_CFG =
            ACTION_HEAD + ".hal.cfgtable";
    public static final String ACTION_HAL_CFG_QUERY
            = ACTION_HAL_CFG + ".query";
    public static final String ACTION_HAL_CFG_RESULT
            = ACTION_HAL_CFG + ".result";


    /**
     * Keys for intent extras from here on; the values are plain strings, not full action names.
     * Keys containing dots, such as "array.boxId" and "id.number", are still single keys.
     */
    public static final String ACTION_PARAM_BOXCOUNT = "boxCount";
    public static final String ACTION_PARAM_ARRAY_BOXID = "array.boxId";
    public static final String ACTION_PARAM_ARRAY_ASSETCODE = "array.assetCode";
    public static final String ACTION_PARAM_JSON = "json";
    public static final String ACTION_PARAM_PSTR = "pstr";
    public static final String ACTION_PARAM_STATUS = "status";
    public static final String ACTION_PARAM_STATE = "state";
    public static final String ACTION_PARAM_OPENEDBOXES = "openedBoxes";
    public static final String ACTION_PARAM_SCANDATA = "scandata";
    public static final String ACTION_PARAM_ERRORCODE = "errorCode";
    public static final String ACTION_PARAM_BOXID = "boxid";
    public static final String ACTION_PARAM_ISSTORAGED = "isstoraged";
    public static final String ACTION_PARAM_ISOPENED = "isopened";
    public static final String ACTION_PARAM_ISFULL = "isfull";
    public static final String ACTION_PARAM_READDATA = "readdata";
    public static final String ACTION_PARAM_ID_NUMBER = "id.number";
    public static final String ACTION_PARAM_NEEDMORE = "needmore";
    public static final String ACTION_PARAM_ONOFF = "onoff";
    public static final String ACTION_PARAM_HASPAPER = "haspaper";
    public static final String ACTION_PARAM_NAME = "name";
    public static final String ACTION_PARAM_ADDRESS = "address";
    public static final String ACTION_PARAM_GENDER = "gender";
    public static final String ACTION_PARAM_VALUE = "value";
    public static final String ACTION_PARAM_ERRORSTRING = "errorString";
    public static final String ACTION_PARAM_LEVEL = "level";
    public static final String ACTION_PARAM_DELAY_MS = "delayMs";
    /**
     * Starts with a capital letter, unlike its neighbouring keys, so a case-sensitive comparison
     * must use it exactly as written.
     */
    public static final String ACTION_PARAM_EVENT_BOXCOREOPENED = "BoxCoreOpened";
    public static final String ACTION_PARAM_EVENTTYPE = "eventType";
    public static final String ACTION_PARAM_EVENTARG = "eventArg";

    /**
     * Meter actions pair ".setaddr" with ".setaddr.result" but ".query" with ".result", so the
     * result name cannot be derived from the request by one rule.
     */
    private static final String ACTION_ELECTRIC_METER = ACTION_HEAD + ".hal.meter";
    public static final String ACTION_ELECTRIC_METER_SET_ADDR = ACTION_ELECTRIC_METER + ".setaddr";
    public static final String ACTION_ELECTRIC_METER_SET_ADDR_RESULT = ACTION_ELECTRIC_METER + ".setaddr.result";

    public static final String ACTION_ELECTRIC_METER_QUERY = ACTION_ELECTRIC_METER + ".query";
    public static final String ACTION_ELECTRIC_METER_RESULT = ACTION_ELECTRIC_METER + ".result";

    /**
     * The actions from here down to the infrared query results are full literals that share the
     * root text but have no ".hal" segment and follow no common suffix pattern.
     */
    public static final String ACTION_START_APP = "android.intent.action.RESTART";
    public static final String ACTION_QUERY_LOCK_STATE = "android.intent.action.expressopendoorstate";
    public static final String ACTION_QUERY_LOCK_STATE_RESULT = "android.intent.action.expressopendoorstateresult";

    public static final String ACTION_OPEN_LOCK = "android.intent.action.expressopendoor";
    /**
     * The result of ACTION_OPEN_LOCK is "android.intent.action.unlockingcontent", which shares no
     * stem with the request string.
     */
    public static final String ACTION_OPEN_LOCK_RESULT = "android.intent.action.unlockingcontent";

    public static final String ACTION_UPDATE_APP = "android.intent.action.UPGRADE";
    public static final String ACTION_MODIFY_BOAR_ID = "android.intent.action.settingboarsid";
    public static final String ACTION_REBOOT = "android.intent.action.hal.app.reboot";


    /**
     * Pairs with ACTION_MODIFY_BOAR_ID by adding "_result"; the three PARAM keys below hold the
     * old id, the new id and an IP.
     */
    public static final String  ACTION_MODIFY_BOAR_ID_RESULT = "android.intent.action.settingboarsid_result";
    public static final String PARAM_OLD_BOARD_ID = "oldboardid";
    public static final String PARAM_BOARD_ID = "boardid";
    public static final String PARAM_BOARD_IP = "boardip";


    public static final String ACTION_MODIFY_TIMEOUT = "android.intent.action.modifytimeout";
    public static final String ACTION_MODIFY_TIMEOUT_RESULT = "android.intent.action.modifytimeout_result";

    public static final String PARAM_CONTENT_RESULT = "contentResult";
    public static final String PARAM_RESULT = "result";

    public static final String PARAM_LOCK_STATE = "lockstate";
    public static final String PARAM_IR_STATE = "irstate";
    public static final String PARAM_LOCK_ID = "lockid";


    public static final String ACTION_QUERY_LOCK_IR = "android.intent.action.queryLockInfrared";
    public static final String ACTION_QUERY_IR_STATE = "android.intent.action.queryInfrared";

    public static final String ACTION_QUERY_LOCK_IR_RESULT = "android.intent.action.queryLockInfraredresult";
    public static final String ACTION_QUERY_IR_STATE_RESULT = "android.intent.action.queryInfraredresult";


    public static final String VENDOR_ZHILAI = "zhilai";
    public static final String PARAM_MODE = "mode";
    public static final String PARAM_BLOCK_ADDR = "block_addr";
    public static final String PARAM_BLOCK_DATA = "block_data";

    /**
     * Seven distinct int codes, 0 through 6 in declaration order; a new entry needs a value not
     * already taken.
     */
    public static final int NL_EM1300 = 0;
    public static final int NL_FM50 = 1;
    public static final int HW_3310G = 2;
    public static final int MD_4600 = 3;
    public static final int DW_XN201 = 4;

    public static final int SL_4100S = 5;
    public static final int CL_CL3200 = 6;


    public static final String PARAM_CARD_NO = "card_no";
    public static final String PARAM_VENDOR_APP_NAME = "vendorAppName";
    public static final String PARAM_VENDOR_APP_VERSION = "vendorAppVersion";

    public static final String PARAM_MSG_CLIENT_ID = "msgClientId";
    public static final String PARAM_MSG_TIME = "msgTime";
    public static final String PARAM_HAL_VERSION = "halVersion";
    public static final String PARAM_ENABLE = "enable";
    public static final String PARAM_TIMEOUT = "timeout";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_VENDOR_NAME = "vendorName";
    public static final String VENDOR_XINBEIYANG = "xinbeiyang";
    /**
     * Public here, unlike the other device prefixes, and also the base for ACTION_BOARD_WORK_TEMP
     * much further down. That is legal only because this declaration comes first.
     */
    public static final String ACTION_TEMPERATURE = "android.intent.action.hal.temperature";
    public static final String ACTION_CURRENT_TEMP = ACTION_TEMPERATURE + ".currtemp";
    public static final String ACTION_CURRENT_TEMP_RESULT = ACTION_TEMPERATURE + ".currtemp.result";
    public static final String ACTION_HEAT_TEMP = ACTION_TEMPERATURE + ".heattemp";
    public static final String ACTION_HEAT_TEMP_RESULT = ACTION_TEMPERATURE + ".heattemp.result";


    /**
     * Each weight request has a partner formed by adding "_result", for example ".zero_clearing"
     * and ".zero_clearing_result".
     */
    private static final String ACTION_WEIGHT = "android.intent.action.hal.weight";
    public static final String ACTION_WEIGHT_GET_WEIGHT = ACTION_WEIGHT + ".get_weight";
    public static final String ACTION_WEIGHT_GET_WEIGHT_RESULT = ACTION_WEIGHT + ".get_weight_result";

    public static final String ACTION_WEIGHT_MODIFY_BOARD_ID = ACTION_WEIGHT + ".modify_board_id";
    public static final String ACTION_WEIGHT_MODIFY_BOARD_ID_RESULT = ACTION_WEIGHT + ".modify_board_id_result";
    public static final String ACTION_WEIGHT_ZERO_CLEARING = ACTION_WEIGHT + ".zero_clearing";
    public static final String ACTION_WEIGHT_ZERO_CLEARING_RESULT = ACTION_WEIGHT + ".zero_clearing_result";
    public static final String ACTION_WEIGHT_CALIBRATION = ACTION_WEIGHT + ".calibration";
    public static final String ACTION_WEIGHT_CALIBRATION_RESULT = ACTION_WEIGHT + ".calibration_result";
    /**
     * Holds "value", the same key as ACTION_PARAM_VALUE, so either constant reads or writes the
     * same extra.
     */
    public static final String PARAM_VALUE = "value";

    public static final String PARAM_STORAGE_NTC_STATE = "storage_ntc_state";
    public static final String PARAM_STORAGE_TEMP = "storage_temp";
    public static final String PARAM_DEFROST_NTC_STATE = "defrost_ntc_state";
    public static final String PARAM_DEFROST_TEMP = "defrost_temp";

    public static final String PARAM_COMPRESSOR_STATE = "compressor_state";
    public static final String PARAM_SELF_CHECK_STATE = "self_check_state";
    public static final String PARAM_STANDBY_STATE = "standby_state";
    public static final String PARAM_DEFROST_STATE = "defrost_state";
    public static final String PARAM_LIGHT_STATE = "light_state";
    public static final String PARAM_FAN_STATE = "fan_state";

    /**
     * SUCCESS is 4, so a status of 0 does not equal it in a comparison with this constant.
     */
    public static final int SUCCESS = 4;

    /**
     * Each error code's value matches the digits in its name, for example ERROR_4110 is 4110; none
     * of them equals SUCCESS.
     */
    public static final int ERROR_4200 = 4200;
    public static final int ERROR_4100 = 4100;
    public static final int ERROR_4101 = 4101;
    public static final int ERROR_4102 = 4102;
    public static final int ERROR_4110 = 4110;
    public static final int ERROR_4111 = 4111;
    public static final int ERROR_4120 = 4120;
    public static final int ERROR_4130 = 4130;




    /**
     * Drop-inbox actions follow the prefix pattern; the courier operations add a middle segment,
     * as in "…hal.dropinbox.courier.querydata".
     */
    private static final String ACTION_DROP_INBOX =  ACTION_HEAD + ".hal.dropinbox";
    public static final String ACTION_DROP_INBOX_ONOFF =
            ACTION_DROP_INBOX + ".onoff";
    public static final String ACTION_DROP_INBOX_ERROR =
            ACTION_DROP_INBOX + ".error";
    public static final String ACTION_DROP_INBOX_OPEN =
            ACTION_DROP_INBOX + ".open";
    public static final String ACTION_DROP_INBOX_CLOSE =
            ACTION_DROP_INBOX + ".close";
    public static final String ACTION_DROP_INBOX_COURIER_QUERY =
            ACTION_DROP_INBOX + ".courier.query";
    public static final String ACTION_DROP_INBOX_COURIER_QUERYDATA =
            ACTION_DROP_INBOX + ".courier.querydata";
    public static final String ACTION_DROP_INBOX_COURIER_OPEN =
            ACTION_DROP_INBOX + ".courier.open";


    private static final String ACTION_RFID_READER = ACTION_HEAD + ".hal.rfidreader";
    public static final String ACTION_RFID_READER_ONOFF =
            ACTION_RFID_READER + ".onoff";
    public static final String ACTION_RFID_READER_READ =
            ACTION_RFID_READER + ".read";
    public static final String ACTION_RFID_READER_READDATA =
            ACTION_RFID_READER + ".readdata";
    public static final String ACTION_RFID_READER_CANCEL =
            ACTION_RFID_READER + ".cancel";
    public static final String ACTION_RFID_READER_ERROR =
            ACTION_RFID_READER + ".error";


    /**
     * Aliases the root prefix with no device segment, so ACTION_RFID_START_READ becomes
     * "android.intent.action.rfid_start_read". That differs from the ".hal.rfidreader" family
     * above.
     */
    private static final String ACTION_RFID_CARD = ACTION_HEAD;
    public static final String ACTION_RFID_STOP_READ =
            ACTION_RFID_CARD + ".rfid_stop_read";
    public static final String ACTION_RFID_START_READ =
            ACTION_RFID_CARD + ".rfid_start_read";
    public static final String ACTION_RFID_READ_RESULT =
            ACTION_RFID_CARD + ".rfid_read_result";



    /**
     * The identity-card result is ".read.result", the read suffix with ".result" appended.
     */
    private static final String ACTION_IDENTITY_CARD = ACTION_HEAD + ".hal.identitycard";
    public static final String ACTION_IDENTITY_CARD_READ =
            ACTION_IDENTITY_CARD + ".read";
    public static final String ACTION_IDENTITY_CARD_CANCEL =
            ACTION_IDENTITY_CARD + ".cancel";
    public static final String ACTION_IDENTITY_CARD_READ_RESULT =
            ACTION_IDENTITY_CARD + ".read.result";


    /**
     * Extra keys "lowValue", "highValue" and "pagesign", declared apart from the other PARAM
     * constants.
     */
    public static final String ACTION_PARAM_LOW_VALUE = "lowValue";
    public static final String ACTION_PARAM_HIGH_VALUE = "highValue";
    public static final String PARAM_PAGE_SIGN = "pagesign";
    
    

    /**
     * Infrared actions follow the printer layout: the query is ".isfull" and its reply
     * ".result.isfull", plus separate ".enable" and ".disable" actions.
     */
    private static final String ACTION_INFRARED = ACTION_HEAD + ".hal.infrared"; 
    public static final String ACTION_INFRARED_ONOFF =
            ACTION_INFRARED + ".onoff";
    public static final String ACTION_INFRARED_ISFULL =
            ACTION_INFRARED + ".isfull";
    public static final String ACTION_INFRARED_RESULT_ISFULL =
            ACTION_INFRARED + ".result.isfull";
    public static final String ACTION_INFRARED_ERROR =
            ACTION_INFRARED + ".error";


    public static final String ACTION_INFRARED_ENABLE =
            ACTION_INFRARED + ".enable";
    public static final String ACTION_INFRARED_DISABLE =
            ACTION_INFRARED + ".disable";

    /**
     * Built on ACTION_TEMPERATURE, giving "android.intent.action.hal.temperature.worktemp" and its
     * ".worktemp.result" pair.
     */
    public static final String ACTION_BOARD_WORK_TEMP =
            ACTION_TEMPERATURE + ".worktemp";
    public static final String ACTION_BOARD_WORK_TEMP_RESULT =
            ACTION_TEMPERATURE + ".worktemp.result";


    /**
     * Three int levels numbered 1 to 3 in this order; they are separate from SUCCESS and the
     * ERROR_ codes.
     */
    public final static int    E_NOTICE           = 1;
    public final static int    E_WARNING          = 2;
    public final static int    E_ERROR            = 3;

}
