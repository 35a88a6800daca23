/* Stand-in for the HMS task API's success listener (see Task). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
