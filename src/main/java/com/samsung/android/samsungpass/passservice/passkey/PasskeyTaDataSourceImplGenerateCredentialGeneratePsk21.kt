package com.samsung.android.samsungpass.passservice.passkey

import reactive.flow.n_2
import reactive.flow.q_2

internal class PasskeyTaDataSourceImplGenerateCredentialGeneratePsk21(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper,
) : (Boolean) -> q_2<*> {
    /**
     * A true input yields app error 10009 at once; false fetches the EV certificate on EV 2.0,
     * otherwise the HSM certificate.
     */
    override fun invoke(it: Boolean): q_2<*> {
        return if (it) {
            n_2.O(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10009))
        } else if (PasskeyTaDataSourceImpl.IS_EV_2_0) {
            impl.getEvCredCert(serviceWrapper.serviceInterface)
        } else {
            impl.getHsmCredCert(serviceWrapper.serviceInterface)
        }
    }
}
