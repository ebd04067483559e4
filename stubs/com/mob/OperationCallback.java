// Stand-in for the MobTech share and sign-in SDK: a sign-in service is not rebuilt here.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable throwable);
}
