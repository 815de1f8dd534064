// Stand-in for vivo's union SDK (sign-in and billing services): the payment's callback; code 0 is paid.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, VivoPayInfo vivoPayInfo);
}
