/*
 * Groups the material and labour-cost entries under one class id and name; the class never assigns
 * its fields itself, so each getter returns null until something else fills them.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialClassListBean implements Serializable {
    String MaterialClassId;
    String Name;
    ArrayList<MaterialListBean> Material;
    ArrayList<MaterialListBean> LaborCost;


    public ArrayList<MaterialListBean> getMaterial() {
        return Material;
    }

    public ArrayList<MaterialListBean> getLaborCost() {
        return LaborCost;
    }

    public String getMaterialClassId() {
        return MaterialClassId;
    }

    public String getName() {
        return Name;
    }
}
