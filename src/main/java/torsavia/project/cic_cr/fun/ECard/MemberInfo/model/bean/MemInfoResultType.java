/*
 * Base type for member-info results that holds one ResultType code, which the building, room and
 * list beans inherit. The constants name the values 1 to 6, 1001 and 1002, and doAuthNow passes a
 * received instance straight to the view.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import java.io.Serializable;

public class MemInfoResultType implements Serializable {
    public static final long RESULT_TYPE_1 = 1;
    public static final long RESULT_TYPE_2 = 2;
    public static final long RESULT_TYPE_3 = 3;
    public static final long RESULT_TYPE_4 = 4;
    public static final long RESULT_TYPE_5 = 5;
    public static final long RESULT_TYPE_6 = 6;
    public static final long RESULT_TYPE_1001 = 1001;
    public static final long RESULT_TYPE_1002 = 1002;

    /**
     * No setter is declared here, and the field defaults to 0.
     */
    long ResultType;

    public long getResultType() {
        return ResultType;
    }
}
