/*
 * Parcelable holder of a list of configs plus the index of the chosen one.
 */
package com.prisalia.lib.willcommon.config;

import android.os.Parcelable;

import java.util.List;

public interface SpConfig<T extends Parcelable> extends Parcelable{

    int getChoosedConfigIndex();

    void setChoosedConfigIndex(int choosedConfigIndex);

    List<T> getConfigs();
}
