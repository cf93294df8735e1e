/*
 * A serializable String-to-String HashMap with no members of its own.
 */
package com.prisalia.lib.api.front.comm.serviceinfo.bean;

import java.io.Serializable;
import java.util.HashMap;

public class GetServiceInfoReqBodyBean extends HashMap<String, String> implements Serializable{

}
