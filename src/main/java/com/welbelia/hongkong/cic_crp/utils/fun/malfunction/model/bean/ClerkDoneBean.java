/*
 * Wraps the outcome of a clerk-done request as one numeric code, which callers compare against the
 * three result constants below.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;

public class ClerkDoneBean implements Serializable {
  private long ResultType;

  public final static long CLERK_DONE_RESULT_TYPE_1_SUCC = 1;
  public final static long CLERK_DONE_RESULT_TYPE_0_FAIL = 0;
  public final static long CLERK_DONE_RESULT_TYPE_2_NO_ACCESS = 2;

  public long getResultType() {
    return ResultType;
  }
}
