/*
 * Immutable estate for the merchant module, assembled by the nested Builder from an app code, a
 * name and two optional lists of merchant classes and classifies. isMultiClassifyType chooses
 * between the two lists by looking only at the classify list. Estate and its nested types are
 * Serializable, so a whole Estate graph goes through standard Java serialization.
 */
package com.welbelia.Module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An estate as the merchant module shows it: its app code, its estate name (sent as "Estate" to the
 * merchant server) and the merchant classes, or classifies, it lists. Built with {@link Builder}.
 */
public class Estate implements Serializable {

    private final String mAppCode;
    private final String mEstateName;
    private final List<MerchantClass> mMerchantClasses;
    private final List<MerchantClassify> mMerchantClassifies;

    private Estate(Builder builder) {
        mAppCode = builder.mAppCode;
        mEstateName = builder.mEstateName;
        // The lists are kept by reference, not copied, so changes the caller makes to a passed
        // list after create() show up in this estate.
        mMerchantClasses = builder.mMerchantClasses;
        mMerchantClassifies = builder.mMerchantClassifies;
    }

    public String getAppCode() {
        return mAppCode;
    }

    public String getEstateName() {
        return mEstateName;
    }

    public List<MerchantClass> getMerchantClasses() {
        return mMerchantClasses;
    }

    public List<MerchantClassify> getMerchantClassifies() {
        return mMerchantClassifies;
    }

    /**
     * True when the estate lists its merchants by classify rather than by class.
     */
    public boolean isMultiClassifyType() {
        // With the Builder defaults both lists start empty, so an estate built without
        // setMerchantClassifies reports false here even when its class list is empty too.
        return !mMerchantClassifies.isEmpty();
    }

    public static class Builder {
        private final String mAppCode;
        private final String mEstateName;
        /**
         * Both lists start empty so the getters and isMultiClassifyType have a list to work on
         * when a setter is never called.
         */
        private List<MerchantClass> mMerchantClasses = new ArrayList<>();
        private List<MerchantClassify> mMerchantClassifies = new ArrayList<>();

        public Builder(String appCode, String estateName) {
            mAppCode = appCode;
            mEstateName = estateName;
        }

        public Builder setMerchantClasses(List<MerchantClass> merchantClasses) {
            mMerchantClasses = merchantClasses;
            return this;
        }

        public Builder setMerchantClassifies(List<MerchantClassify> merchantClassifies) {
            mMerchantClassifies = merchantClassifies;
            return this;
        }

        /**
         * Each call makes a new Estate that shares the Builder's current lists.
         */
        public Estate create() {
            return new Estate(this);
        }
    }

    /**
     * A merchant class, known either by its English class name or by its class type; a class
     * known by type is fetched with the classes it includes.
     */
    public static class MerchantClass implements Serializable {
        private final String mClassEngName;
        private final boolean mIncludeClass;

        private MerchantClass(String classEngName, boolean includeClass) {
            mClassEngName = classEngName;
            mIncludeClass = includeClass;
        }

        public static MerchantClass getInstanceByClassName(String classEngName) {
            // Class-name form: the name is stored as given and isIncludeClass is false.
            return new MerchantClass(classEngName, false);
        }

        public static MerchantClass getInstanceByClassType(String classType) {
            // The type goes into the same field, so getClassEngName returns the class type for
            // these instances; isIncludeClass being true is the only way to tell the two forms
            // apart.
            return new MerchantClass(classType, true);
        }

        public String getClassEngName() {
            return mClassEngName;
        }

        public boolean isIncludeClass() {
            return mIncludeClass;
        }
    }

    /**
     * A merchant classify, known by its classify type.
     */
    public static class MerchantClassify implements Serializable {
        private final String mClassifyType;

        public MerchantClassify(String classifyType) {
            mClassifyType = classifyType;
        }

        public String getClassifyType() {
            return mClassifyType;
        }
    }
}
