/*
 * Bridges UnionPay's callback interface, loaded by name at run time, to QuerySEPayInfoCallback
 * through a dynamic proxy. newInstance builds the proxy, and every call on it reaches invoke,
 * which routes onResult calls to onResult and any other method to onError. Each path builds a
 * fresh SEPayintfoModel from the positional arguments and passes it to the wrapped callback.
 */
package com.prisalia.sicpaysdk.thridpay;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class UPQuerySEPayInfoCallbackHandler implements InvocationHandler {
    /**
     * Replaced on each proxy call; holds the last model built.
     */
    private SEPayintfoModel sePayintfoModel;
    private final String METHOD_RESULT = "onResult";//onResult(String, String, int, Bundle);
    private final String METHOD_ERROR = "onError";//onError(String, String, String, String);
    private QuerySEPayInfoCallback querySEPayInfoCallback;
    public UPQuerySEPayInfoCallbackHandler(QuerySEPayInfoCallback querySEPayInfoCallback) {
        this.querySEPayInfoCallback = querySEPayInfoCallback;
    }

    private Bundle getBundleFromArgs(Object[] args,int position){
        // A missing or non-Bundle argument yields an empty Bundle, so reserved is never null on
        // the success path.
        Object object = getObjectFromArgs(args,position);
        if (object!=null&&object instanceof Bundle){
            return (Bundle)object;
        }
        return new Bundle();
    }
    private int getIntFromArgs(Object[] args,int position){
        // Only a plain digit string is parsed; a missing argument, a negative number or a null
        // element gives 0.
        String value = String.valueOf(getObjectFromArgs(args,position));
        if (!TextUtils.isEmpty(value)){
            if (TextUtils.isDigitsOnly(value)){
                return Integer.parseInt(value);
            }
        }
        return 0;
    }
    private Object getObjectFromArgs(Object[] args,int position){
        // Null or short argument arrays yield "", which the callers turn into "" text, 0 or an
        // empty Bundle.
        if (args==null){
            return "";
        }else {
            if (args.length>position){
                return args[position];
            }
        }
        return "";
    }

    public static Class loadUPQuerySEPayInfoCallbackClass() throws ClassNotFoundException {
        // Throws ClassNotFoundException when the UnionPay callback interface is not visible to
        // this class's loader.
        return Class.forName("com.unionpay.UPQuerySEPayInfoCallback");
    }


    /**
     *
     * @Description: 生成UPQuerySEPayInfoCallback实例
     */
    public static Object newInstance(QuerySEPayInfoCallback querySEPayInfoCallback) throws ClassNotFoundException {
        return Proxy.newProxyInstance(UPQuerySEPayInfoCallbackHandler.class.getClassLoader(),
                new Class[]{loadUPQuerySEPayInfoCallbackClass()},
                new UPQuerySEPayInfoCallbackHandler(querySEPayInfoCallback));
    }

    private void onError(Object[] args){
        sePayintfoModel = new SEPayintfoModel();
        sePayintfoModel.setSEName(String.valueOf(getObjectFromArgs(args,0)));
        sePayintfoModel.setSeType(String.valueOf(getObjectFromArgs(args,1)));
        // The third and fourth arguments become the error code and description; a missing one
        // becomes "".
        sePayintfoModel.setErrorCode(String.valueOf(getObjectFromArgs(args,2)));
        sePayintfoModel.setErrorDesc(String.valueOf(getObjectFromArgs(args,3)));
        if (querySEPayInfoCallback!=null){
            querySEPayInfoCallback.onResult(sePayintfoModel);
        }
    }
    private void onResult(Object[] args){
        sePayintfoModel = new SEPayintfoModel();
        sePayintfoModel.setSEName(String.valueOf(getObjectFromArgs(args,0)));
        sePayintfoModel.setSeType(String.valueOf(getObjectFromArgs(args,1)));
        // errorCode keeps its default, so isSucc reports success on this path.
        sePayintfoModel.setCardNumbers(getIntFromArgs(args,2));
        sePayintfoModel.setReserved(getBundleFromArgs(args,3));
        if (querySEPayInfoCallback!=null){
            querySEPayInfoCallback.onResult(sePayintfoModel);
        }
    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        if (METHOD_RESULT.equals(methodName)){
            onResult(args);
        }else {
            onError(args);
        }
        System.out.println("调用的方法名称为:" + methodName);
        // The printed lines are diagnostics only; null is returned whatever the method's return
        // type.
        Class<?> returnClazz = method.getReturnType();
        System.out.println("返回的类型为" + returnClazz.getName());
        return null;
    }
}
