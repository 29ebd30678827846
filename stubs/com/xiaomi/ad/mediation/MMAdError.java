// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): why an ad failed.
package com.xiaomi.ad.mediation;

public class MMAdError
{
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    @Override public String toString()
    {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
