/*
 * Declares the shape of each Hilt component of the app as an abstract class: which framework
 * component it is, which injectors it carries for the app's Android classes, and which entry
 * points it exposes. The components nest, and a parent reaches its children only through the
 * builder entry points listed on it. SingletonC builds ActivityRetainedC and ServiceC,
 * ActivityRetainedC builds ActivityC, ActivityC builds FragmentC and ViewC, and FragmentC builds
 * ViewWithFragmentC. A class Hilt injects has to appear under the component matching its kind.
 */
package com.samsung.android.samsungpass.application;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app's Hilt components: what each component of DaggerSPassApplication_HiltComponents_SingletonC implements
 * (its members injectors and entry points), as Hilt's processor declares them beside the generated component.
 */
public final class SPassApplication_HiltComponents {
    /**
     * The private constructor keeps this class a holder for the nested types, with no instances.
     */
    private SPassApplication_HiltComponents() {
    }

    /**
     * The application-wide component, one per application. Broadcast receivers are listed here
     * because Hilt has no receiver component and injects receivers from the singleton one, so a
     * newly injected receiver needs its injector here. Besides the application's own injector, it
     * exposes the builder entry points for ActivityRetainedC and ServiceC. The other entry-point
     * interfaces let code that Hilt does not inject fetch singleton bindings through the
     * application context.
     */
    public abstract static class SingletonC implements SingletonComponent,
            com.samsung.android.samsungpass.application.SPassApplication_GeneratedInjector,
            com.samsung.android.samsungpass.common.notification.LocaleChangeReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.receiver.spp.PassSmpSppReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.settings.pki.PkiReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.intro.SetupWizardAgreementReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.backupandrestore.SmartSwitchReadyReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.receiver.smp.SmpEventReceiver_GeneratedInjector,
            com.samsung.android.samsungpass.walletsettings.brreceiver.WalletBRReceiver_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            com.samsung.android.samsungpass.migration.HiltWrapper_MigrationTask_MigrationTaskEntryPoint,
            com.samsung.android.samsungpass.remote.server.HiltWrapper_ResetManager_ResetManagerEntryPoint,
            com.samsung.android.samsungpass.remote.state.HiltWrapper_FMMUtils_FmmUtilsEntryPoint,
            com.samsung.android.samsungpass.websignin.signindb.HiltWrapper_SettingDBProvider_SettingDBProviderEntryPoint,
            com.samsung.android.samsungpass.common.notification.HiltWrapper_SPassNotificationManager_SPassNotificationManagerEntryPoint,
            com.samsung.android.samsungpass.application.MethodInitializer.MethodInitializerEntryPoint,
            com.samsung.android.samsungpass.remote.manager.SimpleRequestManager.SimpleRequestManagerEntryPoint,
            com.samsung.android.samsungpass.remote.server.api.SPassServerErrorHandler.ErrorHandlerEntryPoint,
            com.samsung.android.samsungpass.common.util.CertificateUtils.CertificateUtilsEntryPoint,
            GeneratedComponent {
    }

    /**
     * Outlives configuration changes of one activity, so state bound here survives a rotation. It
     * has no injectors of its own. Its entry points give Hilt the retained lifecycle and the
     * builder Hilt uses to make one ActivityC for each activity instance.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            GeneratedComponent {
        /**
         * Hilt obtains this builder from SingletonC to create the retained component for an
         * activity.
         */
        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * One per activity instance, created when Hilt injects that activity; each listed injector
     * lets Hilt inject the matching activity class. Its view-model entry points give
     * HiltViewModelFactory what it needs to build ViewModelC for the activity. Its builder entry
     * points create FragmentC and ViewC beneath it.
     */
    public abstract static class ActivityC implements ActivityComponent,
            com.samsung.android.samsungpass.settings.about.AboutActivity_GeneratedInjector,
            com.samsung.android.samsungpass.remote.tnc.AgreementActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillDetailActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.privateinfo.address.AutoFillFormAddressActivity_GeneratedInjector,
            com.samsung.android.samsungpass.main.dashboard.AutofillListActivity_GeneratedInjector,
            com.samsung.android.samsungpass.settings.datamanage.ui.BaseMyDataActivity_GeneratedInjector,
            com.samsung.android.samsungpass.backupandrestore.BnRProgressViewActivity_GeneratedInjector,
            com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateAppToAppSignDataActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateDiscardActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateDiscardSignDataActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateHistoryActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateHomeActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateHomeBaseActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateSignDataActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateSignDataBaseActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateWalletHomeActivity_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateWelcomeActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.privateinfo.CreditCardTermsAndConditionActivity_GeneratedInjector,
            com.samsung.android.samsungpass.main.DashboardActivity_GeneratedInjector,
            com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity_GeneratedInjector,
            com.samsung.android.samsungpass.debug.DebugSetupActivity_GeneratedInjector,
            com.samsung.android.samsungpass.launcher.DeepLinkLaunchActivity_GeneratedInjector,
            com.samsung.android.samsungpass.settings.devices.DeviceListActivity_GeneratedInjector,
            com.samsung.android.samsungpass.launcher.EntryActivity_GeneratedInjector,
            com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity_GeneratedInjector,
            com.samsung.android.samsungpass.intro.IntroActivity_GeneratedInjector,
            com.samsung.android.samsungpass.ocr.OCRActivity_GeneratedInjector,
            com.samsung.android.samsungpass.settings.devices.PassOnlyDeviceListActivity_GeneratedInjector,
            com.samsung.android.samsungpass.settings.passverification.PassVerificationMenuActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyDetailActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyEditActivity_GeneratedInjector,
            com.samsung.android.samsungpass.intro.PasskeyGenerateActivity_GeneratedInjector,
            com.samsung.android.samsungpass.pcpass.PcVerifyActivity_GeneratedInjector,
            com.samsung.android.samsungpass.main.dashboard.QuickAccessDetailActivity_GeneratedInjector,
            com.samsung.android.samsungpass.intro.RegisterBiometricActivity_GeneratedInjector,
            com.samsung.android.samsungpass.remote.RemoteAuthActivity_GeneratedInjector,
            com.samsung.android.samsungpass.safety.view.SafetyActivity_GeneratedInjector,
            com.samsung.android.samsungpass.settings.SettingActivity_GeneratedInjector,
            com.samsung.android.samsungpass.otp.SignInInfoSelectActivity_GeneratedInjector,
            com.samsung.android.samsungpass.update.UpdateActivity_GeneratedInjector,
            com.samsung.android.samsungpass.verifier.VerificationSelectActivity_GeneratedInjector,
            com.samsung.android.samsungpass.verifier.VerifierBiometricPromptActivity_GeneratedInjector,
            com.samsung.android.samsungpass.launcher.WalletDeeplinkActivity_GeneratedInjector,
            com.samsung.android.samsungpass.intro.WalletMigrationNoticeActivity_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity_GeneratedInjector,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            GeneratedComponent {
        // Hilt takes this builder from the ActivityComponentBuilderEntryPoint on ActivityRetainedC
        // and binds the activity into the new component.
        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * One per fragment instance and a child of the host activity's ActivityC, so fragment bindings
     * can use activity-level ones. A fragment that Hilt injects must be listed here through its
     * injector. The default view-model factory entry point serves those fragments, and the builder
     * entry point creates ViewWithFragmentC for views inside them.
     */
    public abstract static class FragmentC implements FragmentComponent,
            com.samsung.android.samsungpass.remote.tnc.AgreementFragment_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateCompleteFragment_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.ui.CertificateFragment_GeneratedInjector,
            com.samsung.android.samsungpass.intro.PermissionNoticeFragment_GeneratedInjector,
            com.samsung.android.samsungpass.intro.RegisterBiometricFragment_GeneratedInjector,
            com.samsung.android.samsungpass.safety.view.SafetyListFragment_GeneratedInjector,
            com.samsung.android.samsungpass.safety.view.SafetyMainFragment_GeneratedInjector,
            com.samsung.android.samsungpass.verifier.SelectVerificationMethodFragment_GeneratedInjector,
            com.samsung.android.samsungpass.verifier.SetDeviceLockScreenFragment_GeneratedInjector,
            com.samsung.android.samsungpass.settings.SettingFragment_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailFragment_GeneratedInjector,
            com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoEditFragment_GeneratedInjector,
            com.samsung.android.samsungpass.intro.WelcomeFragment_GeneratedInjector,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {
        /**
         * Built from ActivityC's FragmentComponentBuilderEntryPoint with the fragment bound in.
         */
        public interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Views that Hilt injects take their component from the activity they sit in; here these are
     * the two dashboard card views. Such a view can draw on activity-level and wider bindings but
     * not on a fragment's.
     */
    public abstract static class ViewC implements ViewComponent,
            com.samsung.android.samsungpass.main.dashboard.cardview.CertificateDashboardCard_GeneratedInjector,
            com.samsung.android.samsungpass.main.dashboard.cardview.DashboardMyCard_GeneratedInjector,
            GeneratedComponent {
        /**
         * Made through ActivityC's ViewComponentBuilderEntryPoint for each injected view.
         */
        public interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * One per ViewModel created by HiltViewModelFactory. It is a child of ActivityRetainedC, so a
     * ViewModel keeps retained-scope bindings when its activity is recreated. Its single entry
     * point lets the factory look up the ViewModel providers held here, and it carries no
     * injectors.
     */
    public abstract static class ViewModelC implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        /**
         * HiltViewModelFactory obtains this through the creator entry point that ActivityC
         * exposes.
         */
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * For views injected inside fragments. It lists no injectors, so no view class here is
     * injected this way, but its builder stays reachable from FragmentC.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
            GeneratedComponent {
        /**
         * Created through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
         */
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * One per service instance, made from SingletonC's ServiceComponentBuilderEntryPoint when Hilt
     * injects a service. Service bindings can therefore use singleton ones but not activity ones.
     * Each listed injector is for one service class, the job service included.
     */
    public abstract static class ServiceC implements ServiceComponent,
            com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.service.CertificateDiscardService_GeneratedInjector,
            com.samsung.android.samsungpass.certificate.receiver.CertificateSerialCheckService_GeneratedInjector,
            com.samsung.android.samsungpass.safety.service.SafetyCheckService_GeneratedInjector,
            com.samsung.android.samsungpass.intro.service.SignInService_GeneratedInjector,
            com.samsung.android.samsungpass.receiver.smp.SmpMessageService_GeneratedInjector,
            com.samsung.android.samsungpass.walletsettings.brreceiver.WalletDataClearedJobService_GeneratedInjector,
            GeneratedComponent {
        /**
         * The builder binds the service into the new component before the component is built.
         */
        public interface Builder extends ServiceComponentBuilder {
        }
    }
}
