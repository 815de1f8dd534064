// Stand-in for vivo's union SDK (sign-in and billing services): the callback of filling in the real name.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int resultCode);
}
