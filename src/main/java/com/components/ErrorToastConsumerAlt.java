/*
 * Error handler for the runtime request started by CountDownPermissionTask. Whatever the
 * throwable, it shows the same fixed failure toast.
 */
package com.components;

import defaultpackage.ResultConsumer;
import defaultpackage.ToastUtil;

public class ErrorToastConsumerAlt implements ResultConsumer<Throwable>{
    final CountDownPermissionTask outer;

    public ErrorToastConsumerAlt(CountDownPermissionTask outer){
        this.outer=outer;
    }
    @Override
    public void accept(Throwable throwable) {
        ToastUtil.show("来电秀设置失败");
    }
}
