/*
 * Builds the app's dependency graph as a tree of Dagger Hilt components. A singleton root is made
 * from one ApplicationContextModule, and below it sit activity-retained, activity, fragment, view,
 * view-with-fragment, view-model and service components, each created by a builder that checks its
 * required inputs first. Every child keeps references to its ancestors and calls their provider
 * methods directly, so an object built deep in the tree still takes its Context from that one
 * module. Bindings made with new are rebuilt on every request; only the two retained-scope
 * providers cache their result, through DoubleCheck. View models are found by class name in two
 * 21-entry maps that list the same classes.
 */
package com.samsung.android.samsungpass.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService;
import com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService_MembersInjector;
import com.samsung.android.samsungpass.backupandrestore.BnRDocumentStorageAccessHelper;
import com.samsung.android.samsungpass.backupandrestore.BnRProgressViewActivity;
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchHelper;
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchPassDBRestore;
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchReadyReceiver;
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchReadyReceiver_MembersInjector;
import com.samsung.android.samsungpass.backupandrestore.SmartSwitchRepositoryImpl;
import com.samsung.android.samsungpass.certificate.receiver.CertificateSerialCheckService;
import com.samsung.android.samsungpass.certificate.receiver.CertificateSerialCheckService_MembersInjector;
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;
import com.samsung.android.samsungpass.certificate.repository.CertificateRepositoryImpl;
import com.samsung.android.samsungpass.certificate.service.CertificateDiscardService;
import com.samsung.android.samsungpass.certificate.service.CertificateDiscardService_MembersInjector;
import com.samsung.android.samsungpass.certificate.ui.CertificateActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateAppToAppSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateCompleteFragment;
import com.samsung.android.samsungpass.certificate.ui.CertificateDiscardActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateDiscardSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateFragment;
import com.samsung.android.samsungpass.certificate.ui.CertificateHistoryActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateHomeActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateHomeBaseActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateSignDataBaseActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateWalletHomeActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateWelcomeActivity;
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl;
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.notification.LocaleChangeReceiver;
import com.samsung.android.samsungpass.common.samsungaccount.repository.TwoStepVerificationRepository;
import com.samsung.android.samsungpass.common.samsungaccount.repository.UserProfileRepository;
import com.samsung.android.samsungpass.common.samsungaccount.repository.UserProfileRepositoryImpl;
import com.samsung.android.samsungpass.common.util.DispatcherProvider;
import com.samsung.android.samsungpass.debug.DebugSetupActivity;
import com.samsung.android.samsungpass.debug.DebugSetupActivity_MembersInjector;
import com.samsung.android.samsungpass.debug.DebugSetupViewModelImpl;
import com.samsung.android.samsungpass.debug.DebugSetupViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource;
import com.samsung.android.samsungpass.di.AutoFillDbModule_ProvideAutoFillFormDbManagerFactory;
import com.samsung.android.samsungpass.di.BiometricHelperModule_ProvideBiometricHelperFactory;
import com.samsung.android.samsungpass.di.CertificateModule_ProvideDiRequestManagerFactory;
import com.samsung.android.samsungpass.di.CertificateModule_ProvideOperationInterfaceFactory;
import com.samsung.android.samsungpass.di.CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory;
import com.samsung.android.samsungpass.di.CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory;
import com.samsung.android.samsungpass.di.CoroutineDispatcherModule_ProvidesIoDispatcherFactory;
import com.samsung.android.samsungpass.di.CoroutineDispatcherModule_ProvidesMainDispatcherFactory;
import com.samsung.android.samsungpass.di.CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory;
import com.samsung.android.samsungpass.di.DBOperatorModule_ProvideDBOperatorFactory;
import com.samsung.android.samsungpass.di.PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory;
import com.samsung.android.samsungpass.di.SamsungAccountModule_ProvidesSamsungAccountHelperFactory;
import com.samsung.android.samsungpass.di.SamsungAccountModule_ProvidesSamsungAccountManagerFactory;
import com.samsung.android.samsungpass.di.SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory;
import com.samsung.android.samsungpass.di.SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory;
import com.samsung.android.samsungpass.di.TokenModule_ProvideTokenLocalDataSourceFactory;
import com.samsung.android.samsungpass.di.WebSignInDbModule_ProvideWebSignInDbManagerFactory;
import com.samsung.android.samsungpass.intro.IntroActivity;
import com.samsung.android.samsungpass.intro.IntroActivity_MembersInjector;
import com.samsung.android.samsungpass.intro.PasskeyGenerateActivity;
import com.samsung.android.samsungpass.intro.PasskeyGenerateActivity_MembersInjector;
import com.samsung.android.samsungpass.intro.PasskeyGenerateViewModelImpl;
import com.samsung.android.samsungpass.intro.PasskeyGenerateViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.intro.PermissionNoticeFragment;
import com.samsung.android.samsungpass.intro.RegisterBiometricActivity;
import com.samsung.android.samsungpass.intro.RegisterBiometricFragment;
import com.samsung.android.samsungpass.intro.RegisterBiometricFragment_MembersInjector;
import com.samsung.android.samsungpass.intro.RegisterBiometricViewModelImpl;
import com.samsung.android.samsungpass.intro.RegisterBiometricViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.intro.SetupWizardAgreementReceiver;
import com.samsung.android.samsungpass.intro.SetupWizardAgreementReceiver_MembersInjector;
import com.samsung.android.samsungpass.intro.SetupWizardAgreementRepository;
import com.samsung.android.samsungpass.intro.WalletMigrationNoticeActivity;
import com.samsung.android.samsungpass.intro.WelcomeFragment;
import com.samsung.android.samsungpass.intro.WelcomeFragment_MembersInjector;
import com.samsung.android.samsungpass.intro.WelcomeViewModelImpl;
import com.samsung.android.samsungpass.intro.WelcomeViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.intro.repository.WelcomeRepositoryImpl;
import com.samsung.android.samsungpass.intro.service.SignInService;
import com.samsung.android.samsungpass.intro.service.SignInService_MembersInjector;
import com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity;
import com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity_MembersInjector;
import com.samsung.android.samsungpass.launcher.DeepLinkLaunchActivity;
import com.samsung.android.samsungpass.launcher.DeeplinkIntentCreator;
import com.samsung.android.samsungpass.launcher.DeeplinkViewModelImpl;
import com.samsung.android.samsungpass.launcher.DeeplinkViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.launcher.EntryActivity;
import com.samsung.android.samsungpass.launcher.EntryActivity_MembersInjector;
import com.samsung.android.samsungpass.launcher.WalletDeeplinkActivity;
import com.samsung.android.samsungpass.launcher.WalletDeeplinkActivity_MembersInjector;
import com.samsung.android.samsungpass.main.DashboardActivity;
import com.samsung.android.samsungpass.main.DashboardActivity_MembersInjector;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivity;
import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelperImpl;
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelperImpl;
import com.samsung.android.samsungpass.main.dashboard.QuickAccessDetailActivity;
import com.samsung.android.samsungpass.main.dashboard.cardview.CertificateDashboardCard;
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardMyCard;
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepositoryImpl;
import com.samsung.android.samsungpass.main.dashboard.repository.IdPasswordRepositoryImpl;
import com.samsung.android.samsungpass.main.dashboard.repository.PrivateInfoRepositoryImpl;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModelImpl;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModelImpl;
import com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.ocr.OCRActivity;
import com.samsung.android.samsungpass.ocr.engine.OCRSettings;
import com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCActivity;
import com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel;
import com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel_HiltModules;
import com.samsung.android.samsungpass.ocr.nfc.NfcController;
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel;
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel_HiltModules;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel_HiltModules;
import com.samsung.android.samsungpass.otp.SignInInfoSelectActivity;
import com.samsung.android.samsungpass.otp.data.SignInInfoRepository;
import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource;
import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSource;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;
import com.samsung.android.samsungpass.pcpass.PcVerifyActivity;
import com.samsung.android.samsungpass.pcpass.PcVerifyActivity_MembersInjector;
import com.samsung.android.samsungpass.pcpass.PcViewModelImpl;
import com.samsung.android.samsungpass.pcpass.PcViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.receiver.smp.SmpEventReceiver;
import com.samsung.android.samsungpass.receiver.smp.SmpEventReceiver_MembersInjector;
import com.samsung.android.samsungpass.receiver.smp.SmpMessageService;
import com.samsung.android.samsungpass.receiver.smp.SmpMessageService_MembersInjector;
import com.samsung.android.samsungpass.receiver.spp.PassSmpSppReceiver;
import com.samsung.android.samsungpass.receiver.spp.PassSmpSppReceiver_MembersInjector;
import com.samsung.android.samsungpass.remote.RemoteAuthActivity;
import com.samsung.android.samsungpass.remote.RemoteAuthActivity_MembersInjector;
import com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity;
import com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity_MembersInjector;
import com.samsung.android.samsungpass.remote.server.PushManager;
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.AccountPolicyDataSource;
import com.samsung.android.samsungpass.remote.server.api.AnnouncementNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.AppNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.CertificateNetworkHeaderSource;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.EtcNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;
import com.samsung.android.samsungpass.remote.tnc.AgreementActivity;
import com.samsung.android.samsungpass.remote.tnc.AgreementFragment;
import com.samsung.android.samsungpass.remote.tnc.AgreementViewModel;
import com.samsung.android.samsungpass.remote.tnc.AgreementViewModel_HiltModules;
import com.samsung.android.samsungpass.remote.tnc.ConsentDataSource;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;
import com.samsung.android.samsungpass.safety.datasource.SafetyLocalDataSourceImpl;
import com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl;
import com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl_Factory;
import com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl_MembersInjector;
import com.samsung.android.samsungpass.safety.service.SafetyCheckService;
import com.samsung.android.samsungpass.safety.service.SafetyCheckService_MembersInjector;
import com.samsung.android.samsungpass.safety.view.SafetyActivity;
import com.samsung.android.samsungpass.safety.view.SafetyListFragment;
import com.samsung.android.samsungpass.safety.view.SafetyMainFragment;
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl;
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.settings.SettingActivity;
import com.samsung.android.samsungpass.settings.SettingFragment;
import com.samsung.android.samsungpass.settings.SettingRepositoryImpl;
import com.samsung.android.samsungpass.settings.SettingsViewModelImpl;
import com.samsung.android.samsungpass.settings.SettingsViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.settings.about.AboutActivity;
import com.samsung.android.samsungpass.settings.about.AboutActivity_MembersInjector;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl;
import com.samsung.android.samsungpass.settings.datamanage.repository.BrowserDataImportRepositoryImpl;
import com.samsung.android.samsungpass.settings.datamanage.repository.MyDataExportRepositoryImpl;
import com.samsung.android.samsungpass.settings.datamanage.repository.MyDataImportRepositoryImpl;
import com.samsung.android.samsungpass.settings.datamanage.ui.BaseMyDataActivity;
import com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModelImpl;
import com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.settings.devices.DeviceListActivity;
import com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl;
import com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl_Factory;
import com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl_MembersInjector;
import com.samsung.android.samsungpass.settings.devices.PassOnlyDeviceListActivity;
import com.samsung.android.samsungpass.settings.passverification.PassVerificationMenuActivity;
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl;
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl_Factory;
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl_MembersInjector;
import com.samsung.android.samsungpass.settings.pki.PkiReceiver;
import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource;
import com.samsung.android.samsungpass.update.UpdateActivity;
import com.samsung.android.samsungpass.verifier.SelectVerificationMethodFragment;
import com.samsung.android.samsungpass.verifier.SetDeviceLockScreenFragment;
import com.samsung.android.samsungpass.verifier.VerificationSelectActivity;
import com.samsung.android.samsungpass.verifier.VerificationViewmodelImpl;
import com.samsung.android.samsungpass.verifier.VerificationViewmodelImpl_HiltModules;
import com.samsung.android.samsungpass.verifier.VerifierBiometricPromptActivity;
import com.samsung.android.samsungpass.verifier.VerifierBiometricPromptViewModelImpl;
import com.samsung.android.samsungpass.verifier.VerifierBiometricPromptViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.walletsettings.brreceiver.WalletBRReceiver;
import com.samsung.android.samsungpass.walletsettings.brreceiver.WalletBRReceiver_MembersInjector;
import com.samsung.android.samsungpass.walletsettings.brreceiver.WalletDataClearedJobService;
import com.samsung.android.samsungpass.walletsettings.brreceiver.WalletDataClearedJobService_MembersInjector;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFIllQueryDataModelImpl;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillDetailActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyDetailActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyDetailActivity_MembersInjector;
import com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyEditActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyEditActivity_MembersInjector;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailFragment;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailViewModelImpl;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailViewModelImpl_HiltModules;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoEditFragment;
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity_MembersInjector;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.CreditCardTermsAndConditionActivity;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.CreditCardTermsAndConditionActivity_MembersInjector;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.address.AutoFillFormAddressActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Holds only static entry points. The private constructor below keeps it from being instantiated,
 * so builder() is the only way to start a graph.
 */
@DaggerGenerated
public final class DaggerSPassApplication_HiltComponents_SingletonC {

    private DaggerSPassApplication_HiltComponents_SingletonC() {
    }

    /**
     * Each call returns a fresh Builder, and each build() makes a new SingletonCImpl. Two builds
     * therefore give two independent graphs that share no component object between them.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one module the root needs. build() will not proceed until
     * applicationContextModule(...) has been called with a non-null value.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // checkNotNull rejects a null module right away with a NullPointerException. The later
            // requirement check can therefore only meet a field that was never set, never one set
            // to null on purpose.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public SPassApplication_HiltComponents.SingletonC build() {
            // Throws if applicationContextModule(...) was never called. Without the module, every
            // provideContext call in the provider methods below would have nothing to read the
            // application context from.
            Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(this.applicationContextModule);
        }
    }

    /**
     * Root component. It caches nothing: each provider method builds its result when called,
     * either with new or through a module's static provide method, and passes the Context from the
     * one ApplicationContextModule it holds. Child components receive this instance and call its
     * methods directly, so a change to a binding here reaches every activity, fragment, service
     * and view model that asks for that type.
     */
    public static final class SingletonCImpl extends SPassApplication_HiltComponents.SingletonC {
        private final ApplicationContextModule applicationContextModule;
        /**
         * Always refers to this same object. It is handed to each child builder so that children
         * can call back into this component's provider methods.
         */
        private final SingletonCImpl singletonCImpl;

        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            // Assigned before the module so that both fields are final and set by the time any
            // child builder is requested.
            this.singletonCImpl = this;
            this.applicationContextModule = applicationContextModuleParam;
        }

        /**
         * Pairs the web sign-in database manager from getWebSigninDbManager() with the auto-fill
         * form database manager from its module. injectSafetyRepositoryImpl and the debug setup
         * view model each call this separately, so they never share one instance.
         */
        private AutoFIllQueryDataModelImpl autoFIllQueryDataModelImpl() {
            return new AutoFIllQueryDataModelImpl(getWebSigninDbManager(), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager());
        }

        /**
         * Takes the context, a web sign-in database manager and its own DataManageDataSourceImpl.
         * The data-manage view model (case 5) also receives the export and import repositories,
         * and each of the three makes a separate dataManageDataSourceImpl() call, so one view
         * model ends up holding three distinct data-source objects.
         */
        private BrowserDataImportRepositoryImpl browserDataImportRepositoryImpl() {
            return new BrowserDataImportRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getWebSigninDbManager(), dataManageDataSourceImpl());
        }

        /**
         * Built by the certificate module from the context and a newly made
         * CertificateNetworkHeaderSource. Because the header source is created inline, no two
         * network data sources from this method share one.
         */
        private CertificateNetworkDataSource certificateNetworkDataSource() {
            return CertificateModule_ProvideDiRequestManagerFactory.provideDiRequestManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), new CertificateNetworkHeaderSource());
        }

        /**
         * Assembles the certificate repository from four parts in constructor order: the TA data
         * source, the network data source, a new PushManager and the context. Every call repeats
         * all four builds, so the certificate, deeplink and quick-access view models and the two
         * certificate services each receive a separate repository with separate collaborators.
         */
        private CertificateRepositoryImpl certificateRepositoryImpl() {
            return new CertificateRepositoryImpl(certificateTADataSource(), certificateNetworkDataSource(), pushManager(), ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Delegates to the certificate module with the application context. Any sharing of the
         * returned object across calls would come from that module method, not from this
         * component.
         */
        private CertificateTADataSource certificateTADataSource() {
            return CertificateModule_ProvideOperationInterfaceFactory.provideOperationInterface(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Delegates to DBOperatorModule with the application context. The export repository and
         * the data-manage view model each call this, and each gets whatever the module returns for
         * that call.
         */
        private DBOperator dBOperator() {
            return DBOperatorModule_ProvideDBOperatorFactory.provideDBOperator(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * A plain new object per call, carrying only the application context. Each of the export,
         * import and browser-import repositories calls this, so none of them shares a data source
         * with another.
         */
        private DataManageDataSourceImpl dataManageDataSourceImpl() {
            return new DataManageDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Bundles four coroutine dispatchers into one DispatcherProvider. Java passes them by
         * position in the order main, main-immediate, default and io, so reordering these
         * arguments would change which dispatcher each slot holds. Only signInInfoRepository() in
         * the view-model component calls this.
         */
        private DispatcherProvider dispatcherProvider() {
            return CoroutineDispatcherModule_ProvidesDefaultDispatcherProviderFactory.providesDefaultDispatcherProvider(CoroutineDispatcherModule_ProvidesMainDispatcherFactory.providesMainDispatcher(), CoroutineDispatcherModule_ProvidesMainImmediateDispatcherFactory.providesMainImmediateDispatcher(), CoroutineDispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), CoroutineDispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        }

        /**
         * Pairs a DBOperator with a new DataManageDataSourceImpl. This repository does not use the
         * web sign-in manager, unlike the two import repositories next to it.
         */
        private MyDataExportRepositoryImpl myDataExportRepositoryImpl() {
            return new MyDataExportRepositoryImpl(dBOperator(), dataManageDataSourceImpl());
        }

        /**
         * Takes the context, both database managers (web sign-in and auto-fill form) and its own
         * DataManageDataSourceImpl, in that constructor order.
         */
        private MyDataImportRepositoryImpl myDataImportRepositoryImpl() {
            return new MyDataImportRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getWebSigninDbManager(), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager(), dataManageDataSourceImpl());
        }

        /**
         * Delegates to the passkey data-source module with the application context.
         * welcomeRepositoryImpl() is its only caller in this file.
         */
        private PasskeyTaDataSource passkeyTaDataSource() {
            return PassKeyDataSourceModule_ProvidePassKeyTaDataSourceFactory.providePassKeyTaDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * A new cache data source per call. It reaches the safety repository only through field
         * injection in injectSafetyRepositoryImpl.
         */
        private SafetyLocalDataSourceImpl safetyLocalDataSourceImpl() {
            return new SafetyLocalDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Builds in two steps. SafetyRepositoryImpl_Factory.newInstance() creates the object with
         * no constructor arguments, then injectSafetyRepositoryImpl sets its two fields. The
         * repository is returned only after both fields are filled, and both the safety view model
         * (case 15) and SafetyCheckService obtain it through this method.
         */
        private SafetyRepositoryImpl safetyRepositoryImpl() {
            return injectSafetyRepositoryImpl(SafetyRepositoryImpl_Factory.newInstance());
        }

        /**
         * Five constructor arguments in order: the context, a new ConsentManager, the biometric
         * helper, and the account helper and account manager from the account module. The settings
         * view model (case 16) is the only caller.
         */
        private SettingRepositoryImpl settingRepositoryImpl() {
            return new SettingRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), consentManager(), BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper(), SamsungAccountModule_ProvidesSamsungAccountHelperFactory.providesSamsungAccountHelper(), SamsungAccountModule_ProvidesSamsungAccountManagerFactory.providesSamsungAccountManager());
        }

        /**
         * Delegates to the setup-wizard module with the context. The setup-wizard agreement
         * receiver and WelcomeFragment each get their repository from a separate call.
         */
        private SetupWizardAgreementRepository setupWizardAgreementRepository() {
            return SetupWizardModule_ProvideSetupWizardAgreementRepositoryFactory.provideSetupWizardAgreementRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * A new helper per call. The nine-argument repository below and the backup-and-restore
         * service each call this themselves, so the service and its repository hold two different
         * helper instances.
         */
        private SmartSwitchHelper smartSwitchHelper() {
            return new SmartSwitchHelper(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Restore helper built from the context plus both database managers. A new one is made
         * each time the nine-argument repository below is built.
         */
        private SmartSwitchPassDBRestore smartSwitchPassDBRestore() {
            return new SmartSwitchPassDBRestore(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getWebSigninDbManager(), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager());
        }

        /**
         * Wires nine collaborators in constructor order: the context, new key, user and account
         * network sources, the account helper, a new helper, a new restore helper, a new
         * BnRDocumentStorageAccessHelper and the TA data source from its module. Both the ready
         * receiver and the backup-and-restore service trigger a full rebuild of all nine.
         */
        private SmartSwitchRepositoryImpl smartSwitchRepositoryImpl() {
            return new SmartSwitchRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), new KeyNetworkDataSource(), new UserNetworkDataSource(), new AccountNetworkDataSource(), SamsungAccountModule_ProvidesSamsungAccountHelperFactory.providesSamsungAccountHelper(), smartSwitchHelper(), smartSwitchPassDBRestore(), new BnRDocumentStorageAccessHelper(), SmartSwitchTaModule_ProvideSmartSwitchTaDataSourceFactory.provideSmartSwitchTaDataSource());
        }

        /**
         * Needs only the application context. It is exposed to callers as the
         * UserProfileRepository interface through userProfileRepository().
         */
        private UserProfileRepositoryImpl userProfileRepositoryImpl() {
            return new UserProfileRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Delegates to the token module with the context. The deeplink view model (case 7) is the
         * only consumer here.
         */
        private WalletDeeplinkTokenLocalDataSource walletDeeplinkTokenLocalDataSource() {
            return TokenModule_ProvideTokenLocalDataSourceFactory.provideTokenLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Eight constructor arguments: a new ConsentManager, new user and key network sources, the
         * passkey TA data source, new account and account-policy sources, the account manager and
         * the context. The passkey-generate and welcome view models and SignInService each build
         * their own copy.
         */
        private WelcomeRepositoryImpl welcomeRepositoryImpl() {
            return new WelcomeRepositoryImpl(consentManager(), new UserNetworkDataSource(), new KeyNetworkDataSource(), passkeyTaDataSource(), new AccountNetworkDataSource(), new AccountPolicyDataSource(), SamsungAccountModule_ProvidesSamsungAccountManagerFactory.providesSamsungAccountManager(), ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Entry point for the application object. It forwards to injectSPassApplication2, which
         * fills the PushManager field and then the WebSigninDBManager field.
         */
        @Override
        public void injectSPassApplication(SPassApplication sPassApplication) {
            injectSPassApplication2(sPassApplication);
        }

        /**
         * The body is empty, so this receiver gets no fields from the component. The method must
         * still exist to satisfy the component interface.
         */
        @Override
        public void injectLocaleChangeReceiver(LocaleChangeReceiver localeChangeReceiver) {
        }

        /**
         * Forwards to the private helper that sets the receiver's PushManager. The helper's return
         * value is dropped here.
         */
        @Override
        public void injectPassSmpSppReceiver(PassSmpSppReceiver passSmpSppReceiver) {
            injectPassSmpSppReceiver2(passSmpSppReceiver);
        }

        /**
         * Empty like the locale receiver above: calling it leaves the PkiReceiver untouched.
         */
        @Override
        public void injectPkiReceiver(PkiReceiver pkiReceiver) {
        }

        @Override
        public void injectSetupWizardAgreementReceiver(SetupWizardAgreementReceiver setupWizardAgreementReceiver) {
            injectSetupWizardAgreementReceiver2(setupWizardAgreementReceiver);
        }

        @Override
        public void injectSmartSwitchReadyReceiver(SmartSwitchReadyReceiver smartSwitchReadyReceiver) {
            injectSmartSwitchReadyReceiver2(smartSwitchReadyReceiver);
        }

        @Override
        public void injectSmpEventReceiver(SmpEventReceiver smpEventReceiver) {
            injectSmpEventReceiver2(smpEventReceiver);
        }

        @Override
        public void injectWalletBRReceiver(WalletBRReceiver walletBRReceiver) {
            injectWalletBRReceiver2(walletBRReceiver);
        }

        /**
         * Returns an empty set, so no binding in this graph contributes a value for this Hilt
         * flag.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call makes a new builder bound to this root. The caller must supply a
            // SavedStateHandleHolder before build(), or build() throws.
            return new ActivityRetainedCBuilder(this.singletonCImpl);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Each call makes a new builder bound to this root. Services get a component whose
            // parent is the singleton, not an activity.
            return new ServiceCBuilder(this.singletonCImpl);
        }

        /**
         * Public because children and injected classes call it. Each call makes a new PushManager
         * from the context, a web sign-in database manager and a new DeviceNetworkDataSource. For
         * example, DashboardActivity receives one PushManager here, while the
         * DashboardViewModelImpl for that screen builds a second inside its
         * DashboardRepositoryImpl, so state held in one is not visible through the other.
         */
        @Override
        public PushManager pushManager() {
            return new PushManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), getWebSigninDbManager(), new DeviceNetworkDataSource());
        }

        @Override
        public WebSigninDBManager getWebSigninDbManager() {
            // Every database-facing object in the graph reaches its web sign-in manager through
            // this method. Whether repeated calls return the same manager is decided by
            // WebSignInDbModule, not by this component.
            return WebSignInDbModule_ProvideWebSignInDbManagerFactory.provideWebSignInDbManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        @Override
        public DeviceNetworkDataSource getDeviceNetworkDataSource() {
            // getDeviceNetworkDataSource and deviceDataSource both return a new
            // DeviceNetworkDataSource on each call. They are two entry points to the same plain
            // construction.
            return new DeviceNetworkDataSource();
        }

        @Override
        public UserNetworkDataSource getUserNetworkDataSource() {
            // Like userRepository() and userDataSource(), this returns a new UserNetworkDataSource
            // on every call. The three methods differ only in name.
            return new UserNetworkDataSource();
        }

        @Override
        public ConsentManager getConsentManager() {
            // Forwards to consentManager(), so each call yields a new ConsentManager.
            return consentManager();
        }

        @Override
        public CertificateRepository getCertificateRepository() {
            // Exposes the concrete repository under its interface type. Each call rebuilds all
            // four of its collaborators.
            return certificateRepositoryImpl();
        }

        /**
         * The declared return type is UserNetworkDataSource. A new one is made per call, exactly
         * as in getUserNetworkDataSource().
         */
        @Override
        public UserNetworkDataSource userRepository() {
            return new UserNetworkDataSource();
        }

        @Override
        public AccountNetworkDataSource accountRepository() {
            // The declared return type is AccountNetworkDataSource, with a new instance per call.
            return new AccountNetworkDataSource();
        }

        @Override
        public AppNetworkDataSource appRepository() {
            // The declared return type is AppNetworkDataSource, with a new instance per call. The
            // dashboard repository builds its own copy rather than calling this.
            return new AppNetworkDataSource();
        }

        @Override
        public DeviceNetworkDataSource deviceDataSource() {
            return new DeviceNetworkDataSource();
        }

        @Override
        public UserNetworkDataSource userDataSource() {
            return new UserNetworkDataSource();
        }

        @Override
        public UserProfileRepository userProfileRepository() {
            // Exposes the context-only implementation through the UserProfileRepository interface,
            // with a new instance on each call.
            return userProfileRepositoryImpl();
        }

        @Override
        public ConsentManager consentManager() {
            // Each call pairs a new UserNetworkDataSource with a new ConsentDataSource. The about
            // and credit-card-terms activities, the agreement and debug-setup view models, and the
            // settings and welcome repositories each get their own ConsentManager this way.
            return new ConsentManager(new UserNetworkDataSource(), new ConsentDataSource());
        }

        @CanIgnoreReturnValue
        private PassSmpSppReceiver injectPassSmpSppReceiver2(PassSmpSppReceiver passSmpSppReceiver) {
            PassSmpSppReceiver_MembersInjector.injectPushManager(passSmpSppReceiver, pushManager());
            return passSmpSppReceiver;
        }

        @CanIgnoreReturnValue
        private SPassApplication injectSPassApplication2(SPassApplication sPassApplication) {
            // Fills the application's PushManager field first and its WebSigninDBManager field
            // second. Each value comes from a fresh provider call made at injection time.
            SPassApplication_MembersInjector.injectPushManager(sPassApplication, pushManager());
            SPassApplication_MembersInjector.injectWebSigninDBManager(sPassApplication, getWebSigninDbManager());
            return sPassApplication;
        }

        @CanIgnoreReturnValue
        private SafetyRepositoryImpl injectSafetyRepositoryImpl(SafetyRepositoryImpl safetyRepositoryImpl) {
            // Sets the cache data source first, then the login-info field. The login-info field
            // receives an AutoFIllQueryDataModelImpl, which brings both database managers into the
            // repository.
            SafetyRepositoryImpl_MembersInjector.injectSafetyCacheLocalDataSource(safetyRepositoryImpl, safetyLocalDataSourceImpl());
            SafetyRepositoryImpl_MembersInjector.injectSafetyLoginInfoRepository(safetyRepositoryImpl, autoFIllQueryDataModelImpl());
            return safetyRepositoryImpl;
        }

        @CanIgnoreReturnValue
        private SetupWizardAgreementReceiver injectSetupWizardAgreementReceiver2(SetupWizardAgreementReceiver setupWizardAgreementReceiver) {
            // Gives the receiver a setup-wizard agreement repository made from the application
            // context at the moment of injection.
            SetupWizardAgreementReceiver_MembersInjector.injectAgreementRepository(setupWizardAgreementReceiver, setupWizardAgreementRepository());
            return setupWizardAgreementReceiver;
        }

        @CanIgnoreReturnValue
        private SmartSwitchReadyReceiver injectSmartSwitchReadyReceiver2(SmartSwitchReadyReceiver smartSwitchReadyReceiver) {
            // Each injection rebuilds the whole nine-argument repository, including new network
            // sources and restore helpers.
            SmartSwitchReadyReceiver_MembersInjector.injectSmartSwitchRepository(smartSwitchReadyReceiver, smartSwitchRepositoryImpl());
            return smartSwitchReadyReceiver;
        }

        @CanIgnoreReturnValue
        private SmpEventReceiver injectSmpEventReceiver2(SmpEventReceiver smpEventReceiver) {
            // The member injector names this field MPushManager. It receives a new PushManager
            // just like the other push-related classes.
            SmpEventReceiver_MembersInjector.injectMPushManager(smpEventReceiver, pushManager());
            return smpEventReceiver;
        }

        @CanIgnoreReturnValue
        private WalletBRReceiver injectWalletBRReceiver2(WalletBRReceiver walletBRReceiver) {
            // The receiver gets a new DeviceNetworkDataSource made inline rather than through
            // getDeviceNetworkDataSource(). The result is the same kind of new object.
            WalletBRReceiver_MembersInjector.injectDeviceNetworkDataSource(walletBRReceiver, new DeviceNetworkDataSource());
            return walletBRReceiver;
        }
    }

    /**
     * Builder for the retained component. It needs the root component, passed at construction, and
     * a SavedStateHandleHolder, set through savedStateHandleHolder(...).
     */
    public static final class ActivityRetainedCBuilder implements SPassApplication_HiltComponents.ActivityRetainedC.Builder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonCImpl singletonCImpl;

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder fails here with a NullPointerException, before build() is ever
            // reached.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ActivityRetainedC build() {
            // Throws if savedStateHandleHolder(...) was never called. Only then is the retained
            // component created with the root and the holder.
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(this.singletonCImpl, this.savedStateHandleHolder);
        }
    }

    /**
     * Component for state that outlives a single activity instance. Its two bindings are created
     * lazily through SwitchingProvider and wrapped in DoubleCheck, so the first get() builds the
     * object and every later get() on this component returns that same one.
     */
    public static final class ActivityRetainedCImpl extends SPassApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;
        /**
         * Read directly by the view-model component in case 4. Every DashboardViewModelImpl
         * created under this retained component therefore receives the same
         * TwoStepVerificationRepository.
         */
        private Provider<TwoStepVerificationRepository> twoStepVerificationRepositoryProvider;
        /**
         * Set by its field initializer, which runs before the constructor body. It is already
         * non-null when initialize() hands it to the switching providers.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        // Creates the binding selected by id: 0 = retained lifecycle, 1 = two-step verification repository.
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int id;
            private final SingletonCImpl singletonCImpl;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // The id is fixed once at construction. Each SwitchingProvider instance always
                // builds the same binding, so the cast to T is consistent with the provider field
                // it was stored in.
                switch (this.id) {
                    case 0:
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    case 1:
                        // Builds a new repository from the application context on every raw call.
                        // Reuse comes only from the DoubleCheck wrapper put around this provider
                        // in initialize().
                        return (T) new TwoStepVerificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
                    default:
                        // Any id outside 0 and 1 means a provider was set up with a number that
                        // has no case. It fails at once with an AssertionError carrying that id
                        // instead of returning null.
                        throw new AssertionError(this.id);
                }
            }
        }

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;
            // Called after singletonCImpl is assigned, because the providers created in
            // initialize() capture that field.
            initialize(savedStateHandleHolderParam);
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
            // DoubleCheck.provider makes the wrapped provider memoizing and thread-safe, so even
            // concurrent first calls yield a single ActivityRetainedLifecycle.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(this.singletonCImpl, this.activityRetainedCImpl, 0));
            this.twoStepVerificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TwoStepVerificationRepository>(this.singletonCImpl, this.activityRetainedCImpl, 1));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through the id-0 switching provider. Later
            // calls return the cached object.
            return this.provideActivityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call makes a new builder that carries both the root and this retained
            // component. Activity components are thus always children of a retained component.
            return new ActivityCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
        }
    }

    /**
     * Builder for the per-activity component. It requires the Activity instance before build().
     */
    public static final class ActivityCBuilder implements SPassApplication_HiltComponents.ActivityC.Builder {
        private Activity activity;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null Activity fails here with a NullPointerException.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ActivityC build() {
            // Throws if activity(...) was never called, so an ActivityCImpl never exists without
            // its Activity.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activity);
        }
    }

    /**
     * Per-activity component. It injects activity classes, supplies the view-model key map and
     * factory, and is the parent of fragment and view components. Its only own state is the
     * Activity it was built for, which the two dashboard helpers receive directly.
     */
    public static final class ActivityCImpl extends SPassApplication_HiltComponents.ActivityC {
        private final Activity activity;
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activity;
        }

        private DashboardLaunchActivityHelperImpl dashboardLaunchActivityHelperImpl() {
            // The launch helper is built with its own DashboardDialogHelperImpl. In
            // injectDashboardActivity2, the activity's dialogHelper field and the dialog helper
            // inside its launch helper are therefore two separate objects wrapping the same
            // Activity.
            return new DashboardLaunchActivityHelperImpl(this.activity, dashboardDialogHelperImpl());
        }

        private DashboardDialogHelperImpl dashboardDialogHelperImpl() {
            return new DashboardDialogHelperImpl(this.activity);
        }

        @CanIgnoreReturnValue
        private AboutActivity injectAboutActivity2(AboutActivity aboutActivity) {
            // The about screen gets a new ConsentManager at injection time, made by the root
            // component.
            AboutActivity_MembersInjector.injectMConsentManager(aboutActivity, this.singletonCImpl.consentManager());
            return aboutActivity;
        }

        @CanIgnoreReturnValue
        private CreditCardTermsAndConditionActivity injectCreditCardTermsAndConditionActivity2(CreditCardTermsAndConditionActivity creditCardTermsAndConditionActivity) {
            // Gets its own ConsentManager, separate from any held by other screens.
            CreditCardTermsAndConditionActivity_MembersInjector.injectMConsentManager(creditCardTermsAndConditionActivity, this.singletonCImpl.consentManager());
            return creditCardTermsAndConditionActivity;
        }

        @CanIgnoreReturnValue
        private DashboardActivity injectDashboardActivity2(DashboardActivity dashboardActivity) {
            // Sets four fields in order: a new PushManager, a new PcAppNetworkDataSource, a dialog
            // helper, and a launch helper that contains a second dialog helper.
            DashboardActivity_MembersInjector.injectPushManager(dashboardActivity, this.singletonCImpl.pushManager());
            DashboardActivity_MembersInjector.injectPcAppNetworkDataSource(dashboardActivity, new PcAppNetworkDataSource());
            DashboardActivity_MembersInjector.injectDialogHelper(dashboardActivity, dashboardDialogHelperImpl());
            DashboardActivity_MembersInjector.injectLaunchActivityHelper(dashboardActivity, dashboardLaunchActivityHelperImpl());
            return dashboardActivity;
        }

        @CanIgnoreReturnValue
        private DatabaseLauncherActivity injectDatabaseLauncherActivity2(DatabaseLauncherActivity databaseLauncherActivity) {
            // Gives this activity its web sign-in database manager through the root provider, the
            // same route every other database user takes.
            DatabaseLauncherActivity_MembersInjector.injectMWebSigninDBManager(databaseLauncherActivity, this.singletonCImpl.getWebSigninDbManager());
            return databaseLauncherActivity;
        }

        @CanIgnoreReturnValue
        private DebugSetupActivity injectDebugSetupActivity2(DebugSetupActivity debugSetupActivity) {
            // The debug setup activity gets a new PushManager. Its view model builds its own
            // separate dependencies in case 6.
            DebugSetupActivity_MembersInjector.injectPushManager(debugSetupActivity, this.singletonCImpl.pushManager());
            return debugSetupActivity;
        }

        @CanIgnoreReturnValue
        private EntryActivity injectEntryActivity2(EntryActivity entryActivity) {
            // The entry activity gets a new DeviceNetworkDataSource made inline at injection time.
            EntryActivity_MembersInjector.injectDeviceNetworkDataSource(entryActivity, new DeviceNetworkDataSource());
            return entryActivity;
        }

        @CanIgnoreReturnValue
        private FMMUnlockActivity injectFMMUnlockActivity2(FMMUnlockActivity fMMUnlockActivity) {
            // The unlock activity's member injector names this field MDeviceNetworkDataSource. It
            // receives a new instance made inline.
            FMMUnlockActivity_MembersInjector.injectMDeviceNetworkDataSource(fMMUnlockActivity, new DeviceNetworkDataSource());
            return fMMUnlockActivity;
        }

        @CanIgnoreReturnValue
        private IntroActivity injectIntroActivity2(IntroActivity introActivity) {
            // Sets the biometric helper from its module first, then a new PushManager.
            IntroActivity_MembersInjector.injectBiometricHelper(introActivity, BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
            IntroActivity_MembersInjector.injectPushManager(introActivity, this.singletonCImpl.pushManager());
            return introActivity;
        }

        @CanIgnoreReturnValue
        private PasskeyDetailActivity injectPasskeyDetailActivity2(PasskeyDetailActivity passkeyDetailActivity) {
            // The detail and edit passkey activities each get their web sign-in manager through a
            // separate root call.
            PasskeyDetailActivity_MembersInjector.injectWebSigninDBManager(passkeyDetailActivity, this.singletonCImpl.getWebSigninDbManager());
            return passkeyDetailActivity;
        }

        @CanIgnoreReturnValue
        private PasskeyEditActivity injectPasskeyEditActivity2(PasskeyEditActivity passkeyEditActivity) {
            PasskeyEditActivity_MembersInjector.injectWebSigninDBManager(passkeyEditActivity, this.singletonCImpl.getWebSigninDbManager());
            return passkeyEditActivity;
        }

        @CanIgnoreReturnValue
        private PasskeyGenerateActivity injectPasskeyGenerateActivity2(PasskeyGenerateActivity passkeyGenerateActivity) {
            // The only field set here is the account helper from the account module.
            PasskeyGenerateActivity_MembersInjector.injectSamsungAccountHelper(passkeyGenerateActivity, SamsungAccountModule_ProvidesSamsungAccountHelperFactory.providesSamsungAccountHelper());
            return passkeyGenerateActivity;
        }

        @CanIgnoreReturnValue
        private PcVerifyActivity injectPcVerifyActivity2(PcVerifyActivity pcVerifyActivity) {
            // Sets a new account network source first, then a new PcAppNetworkDataSource.
            PcVerifyActivity_MembersInjector.injectAccountNetworkDataSource(pcVerifyActivity, new AccountNetworkDataSource());
            PcVerifyActivity_MembersInjector.injectPcAppNetworkDataSource(pcVerifyActivity, new PcAppNetworkDataSource());
            return pcVerifyActivity;
        }

        @CanIgnoreReturnValue
        private RemoteAuthActivity injectRemoteAuthActivity2(RemoteAuthActivity remoteAuthActivity) {
            // The remote-auth activity's only injected field holds a new EtcNetworkDataSource.
            RemoteAuthActivity_MembersInjector.injectMEtcNetworkDataSource(remoteAuthActivity, new EtcNetworkDataSource());
            return remoteAuthActivity;
        }

        @CanIgnoreReturnValue
        private WalletDeeplinkActivity injectWalletDeeplinkActivity2(WalletDeeplinkActivity walletDeeplinkActivity) {
            // The deeplink activity gets the biometric helper from its module at injection time.
            WalletDeeplinkActivity_MembersInjector.injectBiometricHelper(walletDeeplinkActivity, BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
            return walletDeeplinkActivity;
        }

        @CanIgnoreReturnValue
        private WebSignInManualAddActivity injectWebSignInManualAddActivity2(WebSignInManualAddActivity webSignInManualAddActivity) {
            // The manual-add activity gets a web sign-in manager, like the passkey detail and edit
            // activities.
            WebSignInManualAddActivity_MembersInjector.injectWebSigninDBManager(webSignInManualAddActivity, this.singletonCImpl.getWebSigninDbManager());
            return webSignInManualAddActivity;
        }

        @Override
        public void injectAboutActivity(AboutActivity aboutActivity) {
            // The public inject methods only forward to the private helpers and drop the returned
            // object.
            injectAboutActivity2(aboutActivity);
        }

        @Override
        public void injectAgreementActivity(AgreementActivity agreementActivity) {
        }

        @Override
        public void injectAutoFillDetailActivity(AutoFillDetailActivity autoFillDetailActivity) {
        }

        @Override
        public void injectAutoFillEditActivity(AutoFillEditActivity autoFillEditActivity) {
        }

        @Override
        public void injectAutoFillFormAddressActivity(AutoFillFormAddressActivity autoFillFormAddressActivity) {
        }

        @Override
        public void injectAutofillListActivity(AutofillListActivity autofillListActivity) {
        }

        @Override
        public void injectBaseMyDataActivity(BaseMyDataActivity baseMyDataActivity) {
        }

        @Override
        public void injectBnRProgressViewActivity(BnRProgressViewActivity bnRProgressViewActivity) {
        }

        @Override
        public void injectCardProvisionViaNFCActivity(CardProvisionViaNFCActivity cardProvisionViaNFCActivity) {
        }

        @Override
        public void injectCertificateActivity(CertificateActivity certificateActivity) {
        }

        @Override
        public void injectCertificateAppToAppSignDataActivity(CertificateAppToAppSignDataActivity certificateAppToAppSignDataActivity) {
        }

        @Override
        public void injectCertificateDiscardActivity(CertificateDiscardActivity certificateDiscardActivity) {
        }

        @Override
        public void injectCertificateDiscardSignDataActivity(CertificateDiscardSignDataActivity certificateDiscardSignDataActivity) {
        }

        @Override
        public void injectCertificateHistoryActivity(CertificateHistoryActivity certificateHistoryActivity) {
        }

        @Override
        public void injectCertificateHomeActivity(CertificateHomeActivity certificateHomeActivity) {
        }

        @Override
        public void injectCertificateHomeBaseActivity(CertificateHomeBaseActivity certificateHomeBaseActivity) {
        }

        @Override
        public void injectCertificateSignDataActivity(CertificateSignDataActivity certificateSignDataActivity) {
        }

        @Override
        public void injectCertificateSignDataBaseActivity(CertificateSignDataBaseActivity certificateSignDataBaseActivity) {
        }

        @Override
        public void injectCertificateWalletHomeActivity(CertificateWalletHomeActivity certificateWalletHomeActivity) {
        }

        @Override
        public void injectCertificateWelcomeActivity(CertificateWelcomeActivity certificateWelcomeActivity) {
        }

        @Override
        public void injectCreditCardTermsAndConditionActivity(CreditCardTermsAndConditionActivity creditCardTermsAndConditionActivity) {
            injectCreditCardTermsAndConditionActivity2(creditCardTermsAndConditionActivity);
        }

        @Override
        public void injectDashboardActivity(DashboardActivity dashboardActivity) {
            injectDashboardActivity2(dashboardActivity);
        }

        @Override
        public void injectDatabaseLauncherActivity(DatabaseLauncherActivity databaseLauncherActivity) {
            injectDatabaseLauncherActivity2(databaseLauncherActivity);
        }

        @Override
        public void injectDebugSetupActivity(DebugSetupActivity debugSetupActivity) {
            injectDebugSetupActivity2(debugSetupActivity);
        }

        @Override
        public void injectDeepLinkLaunchActivity(DeepLinkLaunchActivity deepLinkLaunchActivity) {
        }

        @Override
        public void injectDeviceListActivity(DeviceListActivity deviceListActivity) {
        }

        @Override
        public void injectEntryActivity(EntryActivity entryActivity) {
            injectEntryActivity2(entryActivity);
        }

        @Override
        public void injectFMMUnlockActivity(FMMUnlockActivity fMMUnlockActivity) {
            injectFMMUnlockActivity2(fMMUnlockActivity);
        }

        @Override
        public void injectIntroActivity(IntroActivity introActivity) {
            injectIntroActivity2(introActivity);
        }

        @Override
        public void injectOCRActivity(OCRActivity oCRActivity) {
        }

        @Override
        public void injectPassOnlyDeviceListActivity(PassOnlyDeviceListActivity passOnlyDeviceListActivity) {
        }

        @Override
        public void injectPassVerificationMenuActivity(PassVerificationMenuActivity passVerificationMenuActivity) {
        }

        @Override
        public void injectPasskeyDetailActivity(PasskeyDetailActivity passkeyDetailActivity) {
            injectPasskeyDetailActivity2(passkeyDetailActivity);
        }

        @Override
        public void injectPasskeyEditActivity(PasskeyEditActivity passkeyEditActivity) {
            injectPasskeyEditActivity2(passkeyEditActivity);
        }

        @Override
        public void injectPasskeyGenerateActivity(PasskeyGenerateActivity passkeyGenerateActivity) {
            injectPasskeyGenerateActivity2(passkeyGenerateActivity);
        }

        @Override
        public void injectPcVerifyActivity(PcVerifyActivity pcVerifyActivity) {
            injectPcVerifyActivity2(pcVerifyActivity);
        }

        @Override
        public void injectQuickAccessDetailActivity(QuickAccessDetailActivity quickAccessDetailActivity) {
        }

        @Override
        public void injectRegisterBiometricActivity(RegisterBiometricActivity registerBiometricActivity) {
        }

        @Override
        public void injectRemoteAuthActivity(RemoteAuthActivity remoteAuthActivity) {
            injectRemoteAuthActivity2(remoteAuthActivity);
        }

        @Override
        public void injectSafetyActivity(SafetyActivity safetyActivity) {
        }

        @Override
        public void injectSettingActivity(SettingActivity settingActivity) {
        }

        @Override
        public void injectSignInInfoSelectActivity(SignInInfoSelectActivity signInInfoSelectActivity) {
        }

        @Override
        public void injectUpdateActivity(UpdateActivity updateActivity) {
        }

        @Override
        public void injectVerificationSelectActivity(VerificationSelectActivity verificationSelectActivity) {
        }

        @Override
        public void injectVerifierBiometricPromptActivity(VerifierBiometricPromptActivity verifierBiometricPromptActivity) {
        }

        @Override
        public void injectWalletDeeplinkActivity(WalletDeeplinkActivity walletDeeplinkActivity) {
            injectWalletDeeplinkActivity2(walletDeeplinkActivity);
        }

        @Override
        public void injectWalletMigrationNoticeActivity(WalletMigrationNoticeActivity walletMigrationNoticeActivity) {
        }

        @Override
        public void injectWebSignInManualAddActivity(WebSignInManualAddActivity webSignInManualAddActivity) {
            injectWebSignInManualAddActivity2(webSignInManualAddActivity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the 21-entry key map with a new ViewModelCBuilder rooted at this activity's
            // retained component. View models made through it can reach retained bindings such as
            // the shared TwoStepVerificationRepository. The key map is rebuilt on every call.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl));
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call makes a new builder, which still needs a SavedStateHandle and a
            // ViewModelLifecycle before build().
            return new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes this activity component down, so fragment components can reach the activity's
            // view-model factory.
            return new FragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // View components built here hang directly off the activity, with no fragment in
            // between.
            return new ViewCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Lists every view model this graph can create, keyed by fully qualified class name.
            // LazyClassKeyMap looks entries up by the requested class's name, and each value comes
            // from that class's KeyModule. The same 21 names appear in
            // ViewModelCImpl.getHiltViewModelMap. Adding a view model takes an entry in both maps,
            // a provider field and a SwitchingProvider case. Guava's builder throws at build() if
            // a key is put twice, and 21 is only the expected size.
            return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(21).put(LazyClassKeyProvider.com_samsung_android_samsungpass_remote_tnc_AgreementViewModel, AgreementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl, AutofillListViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel, CardProvisionViaNFCViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl, CertificateViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl, DashboardViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl, DataManageViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl, DebugSetupViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl, DeeplinkViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl, DeviceListViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel, OCRViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_otp_OtpIssuanceViewModel, OtpIssuanceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl, PasskeyGenerateViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_pcpass_PcViewModelImpl, PcViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl, QuickAccessDetailViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl, RegisterBiometricViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl, SafetyViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_SettingsViewModelImpl, SettingsViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl, SignInInfoDetailViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl, VerificationViewmodelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl, VerifierBiometricPromptViewModelImpl_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_WelcomeViewModelImpl, WelcomeViewModelImpl_HiltModules.KeyModule.provide()).build());
        }

        @IdentifierNameString
        public static final class LazyClassKeyProvider {
            static String com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl = "com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl";
            static String com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl = "com.samsung.android.samsungpass.debug.DebugSetupViewModelImpl";
            static String com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl = "com.samsung.android.samsungpass.intro.PasskeyGenerateViewModelImpl";
            static String com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl = "com.samsung.android.samsungpass.intro.RegisterBiometricViewModelImpl";
            static String com_samsung_android_samsungpass_intro_WelcomeViewModelImpl = "com.samsung.android.samsungpass.intro.WelcomeViewModelImpl";
            static String com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl = "com.samsung.android.samsungpass.launcher.DeeplinkViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModelImpl";
            static String com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel = "com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel";
            static String com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel = "com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel";
            static String com_samsung_android_samsungpass_otp_OtpIssuanceViewModel = "com.samsung.android.samsungpass.otp.OtpIssuanceViewModel";
            static String com_samsung_android_samsungpass_pcpass_PcViewModelImpl = "com.samsung.android.samsungpass.pcpass.PcViewModelImpl";
            static String com_samsung_android_samsungpass_remote_tnc_AgreementViewModel = "com.samsung.android.samsungpass.remote.tnc.AgreementViewModel";
            static String com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl = "com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl";
            static String com_samsung_android_samsungpass_settings_SettingsViewModelImpl = "com.samsung.android.samsungpass.settings.SettingsViewModelImpl";
            static String com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl = "com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModelImpl";
            static String com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl = "com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl";
            static String com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl = "com.samsung.android.samsungpass.verifier.VerificationViewmodelImpl";
            static String com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl = "com.samsung.android.samsungpass.verifier.VerifierBiometricPromptViewModelImpl";
            static String com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl = "com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailViewModelImpl";
            @KeepFieldType
            CertificateViewModelImpl com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl2;
            @KeepFieldType
            DebugSetupViewModelImpl com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl2;
            @KeepFieldType
            PasskeyGenerateViewModelImpl com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl2;
            @KeepFieldType
            RegisterBiometricViewModelImpl com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl2;
            @KeepFieldType
            WelcomeViewModelImpl com_samsung_android_samsungpass_intro_WelcomeViewModelImpl2;
            @KeepFieldType
            DeeplinkViewModelImpl com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl2;
            @KeepFieldType
            AutofillListViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl2;
            @KeepFieldType
            DashboardViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl2;
            @KeepFieldType
            QuickAccessDetailViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl2;
            @KeepFieldType
            CardProvisionViaNFCViewModel com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel2;
            @KeepFieldType
            OCRViewModel com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel2;
            @KeepFieldType
            OtpIssuanceViewModel com_samsung_android_samsungpass_otp_OtpIssuanceViewModel2;
            @KeepFieldType
            PcViewModelImpl com_samsung_android_samsungpass_pcpass_PcViewModelImpl2;
            @KeepFieldType
            AgreementViewModel com_samsung_android_samsungpass_remote_tnc_AgreementViewModel2;
            @KeepFieldType
            SafetyViewModelImpl com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl2;
            @KeepFieldType
            SettingsViewModelImpl com_samsung_android_samsungpass_settings_SettingsViewModelImpl2;
            @KeepFieldType
            DataManageViewModelImpl com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl2;
            @KeepFieldType
            DeviceListViewModelImpl com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl2;
            @KeepFieldType
            VerificationViewmodelImpl com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl2;
            @KeepFieldType
            VerifierBiometricPromptViewModelImpl com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl2;
            @KeepFieldType
            SignInInfoDetailViewModelImpl com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl2;

            private LazyClassKeyProvider() {
            }
        }
    }

    /**
     * Builder for fragment components. It requires the Fragment instance and carries the root,
     * retained and activity components from its creator.
     */
    public static final class FragmentCBuilder implements SPassApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final SingletonCImpl singletonCImpl;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // A null fragment fails here with a NullPointerException.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.FragmentC build() {
            // Throws if fragment(...) was never called.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragment);
        }
    }

    /**
     * Per-fragment component. It injects the fragment classes, reuses the host activity's
     * view-model factory and creates view-with-fragment components.
     */
    public static final class FragmentCImpl extends SPassApplication_HiltComponents.FragmentC {
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final FragmentCImpl fragmentCImpl = this;
        private final SingletonCImpl singletonCImpl;

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @CanIgnoreReturnValue
        private RegisterBiometricFragment injectRegisterBiometricFragment2(RegisterBiometricFragment registerBiometricFragment) {
            // The biometric-registration fragment gets the biometric helper from its module at
            // injection time.
            RegisterBiometricFragment_MembersInjector.injectMBiometricHelper(registerBiometricFragment, BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
            return registerBiometricFragment;
        }

        @CanIgnoreReturnValue
        private WelcomeFragment injectWelcomeFragment2(WelcomeFragment welcomeFragment) {
            // Sets the account helper first, then a setup-wizard agreement repository obtained
            // from the root component.
            WelcomeFragment_MembersInjector.injectSamsungAccountHelper(welcomeFragment, SamsungAccountModule_ProvidesSamsungAccountHelperFactory.providesSamsungAccountHelper());
            WelcomeFragment_MembersInjector.injectSetupWizardAgreementRepository(welcomeFragment, this.singletonCImpl.setupWizardAgreementRepository());
            return welcomeFragment;
        }

        @Override
        public void injectAgreementFragment(AgreementFragment agreementFragment) {
        }

        @Override
        public void injectCertificateCompleteFragment(CertificateCompleteFragment certificateCompleteFragment) {
        }

        @Override
        public void injectCertificateFragment(CertificateFragment certificateFragment) {
        }

        @Override
        public void injectPermissionNoticeFragment(PermissionNoticeFragment permissionNoticeFragment) {
        }

        @Override
        public void injectRegisterBiometricFragment(RegisterBiometricFragment registerBiometricFragment) {
            injectRegisterBiometricFragment2(registerBiometricFragment);
        }

        @Override
        public void injectSafetyListFragment(SafetyListFragment safetyListFragment) {
        }

        @Override
        public void injectSafetyMainFragment(SafetyMainFragment safetyMainFragment) {
        }

        @Override
        public void injectSelectVerificationMethodFragment(SelectVerificationMethodFragment selectVerificationMethodFragment) {
        }

        @Override
        public void injectSetDeviceLockScreenFragment(SetDeviceLockScreenFragment setDeviceLockScreenFragment) {
        }

        @Override
        public void injectSettingFragment(SettingFragment settingFragment) {
        }

        @Override
        public void injectSignInInfoDetailFragment(SignInInfoDetailFragment signInInfoDetailFragment) {
        }

        @Override
        public void injectSignInInfoEditFragment(SignInInfoEditFragment signInInfoEditFragment) {
        }

        @Override
        public void injectWelcomeFragment(WelcomeFragment welcomeFragment) {
            injectWelcomeFragment2(welcomeFragment);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so a fragment's view models are keyed and built
            // exactly like those of its host activity.
            return this.activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes this fragment component down, so views created inside a fragment sit one
            // level below it.
            return new ViewWithFragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragmentCImpl);
        }
    }

    /**
     * Component for views attached directly to an activity. Both inject methods have empty bodies,
     * so the two dashboard card views receive nothing from it.
     */
    public static final class ViewCImpl extends SPassApplication_HiltComponents.ViewC {
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final SingletonCImpl singletonCImpl;
        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View view) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public void injectCertificateDashboardCard(CertificateDashboardCard certificateDashboardCard) {
        }

        @Override
        public void injectDashboardMyCard(DashboardMyCard dashboardMyCard) {
        }
    }

    /**
     * Builder for views inside a fragment. It needs a View and carries all four ancestor
     * components.
     */
    public static final class ViewWithFragmentCBuilder implements SPassApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final FragmentCImpl fragmentCImpl;
        private final SingletonCImpl singletonCImpl;
        private View view;

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // A null view fails here with a NullPointerException.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws if view(...) was never called.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewWithFragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragmentCImpl, this.view);
        }
    }

    /**
     * Has no inject methods or providers of its own; it only keeps references to its ancestor
     * components.
     */
    public static final class ViewWithFragmentCImpl extends SPassApplication_HiltComponents.ViewWithFragmentC {
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final FragmentCImpl fragmentCImpl;
        private final SingletonCImpl singletonCImpl;
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View view) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Builder for activity-level view components. It needs a View before build().
     */
    public static final class ViewCBuilder implements SPassApplication_HiltComponents.ViewC.Builder {
        private final ActivityCImpl activityCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final SingletonCImpl singletonCImpl;
        private View view;

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ViewC build() {
            // Throws if view(...) was never called, then builds the component with the three
            // ancestors.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.view);
        }
    }

    /**
     * Builder for view-model components. Both savedStateHandle and viewModelLifecycle are
     * required, and build() checks them in that order, throwing for the first one missing.
     */
    public static final class ViewModelCBuilder implements SPassApplication_HiltComponents.ViewModelC.Builder {
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private SavedStateHandle savedStateHandle;
        private final SingletonCImpl singletonCImpl;
        private ViewModelLifecycle viewModelLifecycle;

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // A null handle fails here with a NullPointerException.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // A null lifecycle fails here with a NullPointerException.
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.savedStateHandle, this.viewModelLifecycle);
        }
    }

    /**
     * Creates view models. Its 21 provider fields are plain SwitchingProvider instances with no
     * DoubleCheck wrapper, so each get() builds a new view model with new dependencies.
     * Dependencies used only by view models, such as the dashboard, id/password and private-info
     * repositories, the NFC controller, PKI data and sign-in info, are built by private methods
     * here. Shared ones come from the root and retained components.
     */
    public static final class ViewModelCImpl extends SPassApplication_HiltComponents.ViewModelC {
        private Provider<AgreementViewModel> agreementViewModelProvider;
        private Provider<AutofillListViewModelImpl> autofillListViewModelImplProvider;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Provider<CardProvisionViaNFCViewModel> cardProvisionViaNFCViewModelProvider;
        private Provider<CertificateViewModelImpl> certificateViewModelImplProvider;
        private Provider<DashboardViewModelImpl> dashboardViewModelImplProvider;
        private Provider<DataManageViewModelImpl> dataManageViewModelImplProvider;
        private Provider<DebugSetupViewModelImpl> debugSetupViewModelImplProvider;
        private Provider<DeeplinkViewModelImpl> deeplinkViewModelImplProvider;
        private Provider<DeviceListViewModelImpl> deviceListViewModelImplProvider;
        private Provider<OCRViewModel> oCRViewModelProvider;
        private Provider<OtpIssuanceViewModel> otpIssuanceViewModelProvider;
        private Provider<PasskeyGenerateViewModelImpl> passkeyGenerateViewModelImplProvider;
        private Provider<PcViewModelImpl> pcViewModelImplProvider;
        private Provider<QuickAccessDetailViewModelImpl> quickAccessDetailViewModelImplProvider;
        private Provider<RegisterBiometricViewModelImpl> registerBiometricViewModelImplProvider;
        private Provider<SafetyViewModelImpl> safetyViewModelImplProvider;
        private Provider<SettingsViewModelImpl> settingsViewModelImplProvider;
        private Provider<SignInInfoDetailViewModelImpl> signInInfoDetailViewModelImplProvider;
        private Provider<VerificationViewmodelImpl> verificationViewmodelImplProvider;
        private Provider<VerifierBiometricPromptViewModelImpl> verifierBiometricPromptViewModelImplProvider;
        private final ViewModelCImpl viewModelCImpl = this;
        private Provider<WelcomeViewModelImpl> welcomeViewModelImplProvider;

        // Creates the view model selected by id; ids match the order of the providers in initialize().
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int id;
            private final SingletonCImpl singletonCImpl;
            private final ViewModelCImpl viewModelCImpl;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // The id selects the view model. Ids 0 to 20 line up with the providers assigned
                // in initialize() and with the key order of both maps.
                switch (this.id) {
                    case 0:
                        // AgreementViewModel gets a new ConsentManager from the root.
                        return (T) new AgreementViewModel(this.singletonCImpl.consentManager());
                    case 1:
                        // Takes the context plus the id/password and private-info repositories.
                        // Each of those repositories receives its own web sign-in and auto-fill
                        // form managers.
                        return (T) new AutofillListViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.viewModelCImpl.idPasswordRepositoryImpl(), this.viewModelCImpl.privateInfoRepositoryImpl());
                    case 2:
                        // The NFC view model gets a controller built from the application context.
                        return (T) new CardProvisionViaNFCViewModel(this.viewModelCImpl.nfcController());
                    case 3:
                        // Gets a freshly built certificate repository with all four collaborators.
                        return (T) new CertificateViewModelImpl(this.singletonCImpl.certificateRepositoryImpl());
                    case 4:
                        // Worked path: a lookup for DashboardViewModelImpl resolves to
                        // dashboardViewModelImplProvider, whose id is 4, and lands here. A new
                        // seven-dependency DashboardRepositoryImpl is built. The two-step
                        // repository comes from the retained component's DoubleCheck provider, so
                        // two dashboard view models under one retained scope get the same
                        // repository object.
                        return (T) new DashboardViewModelImpl(this.viewModelCImpl.dashboardRepositoryImpl(), ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), (TwoStepVerificationRepository) this.activityRetainedCImpl.twoStepVerificationRepositoryProvider.get());
                    case 5:
                        // Five arguments, each built afresh: the context, the export, import and
                        // browser-import repositories, and a DBOperator. The three repositories
                        // each hold their own DataManageDataSourceImpl.
                        return (T) new DataManageViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.singletonCImpl.myDataExportRepositoryImpl(), this.singletonCImpl.myDataImportRepositoryImpl(), this.singletonCImpl.browserDataImportRepositoryImpl(), this.singletonCImpl.dBOperator());
                    case 6:
                        // The debug view model gets its own ConsentManager, web sign-in manager
                        // and query data model, separate from those of the debug activity.
                        return (T) new DebugSetupViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.singletonCImpl.consentManager(), this.singletonCImpl.getWebSigninDbManager(), this.singletonCImpl.autoFIllQueryDataModelImpl());
                    case 7:
                        // Combines a new certificate repository, the token data source and an
                        // intent creator that needs the context and the biometric helper.
                        return (T) new DeeplinkViewModelImpl(this.singletonCImpl.certificateRepositoryImpl(), this.singletonCImpl.walletDeeplinkTokenLocalDataSource(), this.viewModelCImpl.deeplinkIntentCreator());
                    case 8:
                        // The constructor takes a new DeviceNetworkDataSource.
                        // injectDeviceListViewModelImpl then sets the PKI repository, which is
                        // itself made by newInstance() and given a ProductDataSource. The view
                        // model is returned only after both levels of field injection finish.
                        return (T) this.viewModelCImpl.injectDeviceListViewModelImpl(DeviceListViewModelImpl_Factory.newInstance(new DeviceNetworkDataSource()));
                    case 9:
                        // The OCR view model takes only a new OCRSettings object.
                        return (T) new OCRViewModel(new OCRSettings());
                    case 10:
                        // Needs the context and a sign-in info repository, the only consumer of
                        // the dispatcher provider.
                        return (T) new OtpIssuanceViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.viewModelCImpl.signInInfoRepository());
                    case 11:
                        return (T) new PasskeyGenerateViewModelImpl(this.singletonCImpl.welcomeRepositoryImpl());
                    case 12:
                        // The only view model here built with no constructor arguments.
                        return (T) new PcViewModelImpl();
                    case 13:
                        // Gets a new certificate repository and a new dashboard repository, each
                        // with its own PushManager.
                        return (T) new QuickAccessDetailViewModelImpl(this.singletonCImpl.certificateRepositoryImpl(), this.viewModelCImpl.dashboardRepositoryImpl());
                    case 14:
                        return (T) new RegisterBiometricViewModelImpl(BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
                    case 15:
                        // Goes through safetyRepositoryImpl(), so the repository arrives with both
                        // of its injected fields set.
                        return (T) new SafetyViewModelImpl(this.singletonCImpl.safetyRepositoryImpl(), ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
                    case 16:
                        // Gets the five-argument settings repository and the application context.
                        return (T) new SettingsViewModelImpl(this.singletonCImpl.settingRepositoryImpl(), ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
                    case 17:
                        // The sign-in detail view model takes the context and a web sign-in
                        // database manager.
                        return (T) new SignInInfoDetailViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.singletonCImpl.getWebSigninDbManager());
                    case 18:
                        // The verification view model and the biometric-registration view model
                        // (case 14) each get the biometric helper from its module.
                        return (T) new VerificationViewmodelImpl(BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
                    case 19:
                        // Needs only the application context.
                        return (T) new VerifierBiometricPromptViewModelImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
                    case 20:
                        // Gets a new PushManager, a new welcome repository and the biometric
                        // helper, in that order.
                        return (T) new WelcomeViewModelImpl(this.singletonCImpl.pushManager(), this.singletonCImpl.welcomeRepositoryImpl(), BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
                    default:
                        // An id with no case fails at once with an AssertionError carrying that
                        // id.
                        throw new AssertionError(this.id);
                }
            }
        }

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            // initialize() runs last, after both ancestor references are set, because every
            // provider it creates captures them.
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        private DashboardRepositoryImpl dashboardRepositoryImpl() {
            // Seven constructor arguments in order: the context, new app and announcement network
            // sources with a PushManager between them, a new device network source, and the web
            // sign-in and auto-fill form managers. The dashboard and quick-access view models each
            // build their own.
            return new DashboardRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), new AppNetworkDataSource(), this.singletonCImpl.pushManager(), new AnnouncementNetworkDataSource(), new DeviceNetworkDataSource(), this.singletonCImpl.getWebSigninDbManager(), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager());
        }

        private DeeplinkIntentCreator deeplinkIntentCreator() {
            // Made for each deeplink view model from the context and the biometric helper.
            return new DeeplinkIntentCreator(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), BiometricHelperModule_ProvideBiometricHelperFactory.provideBiometricHelper());
        }

        @CanIgnoreReturnValue
        private DeviceListViewModelImpl injectDeviceListViewModelImpl(DeviceListViewModelImpl deviceListViewModelImpl) {
            // Field injection after construction: the view model's PKI repository is set here, and
            // its constructor never sees it.
            DeviceListViewModelImpl_MembersInjector.injectPkiDataRepository(deviceListViewModelImpl, pkiDataRepositoryImpl());
            return deviceListViewModelImpl;
        }

        @CanIgnoreReturnValue
        private PkiDataRepositoryImpl injectPkiDataRepositoryImpl(PkiDataRepositoryImpl pkiDataRepositoryImpl) {
            // The PKI repository gets its ProductDataSource by field injection, one level below
            // the device-list view model.
            PkiDataRepositoryImpl_MembersInjector.injectProductDataSource(pkiDataRepositoryImpl, productDataSource());
            return pkiDataRepositoryImpl;
        }

        private NfcController nfcController() {
            return new NfcController(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
        }

        private PkiDataRepositoryImpl pkiDataRepositoryImpl() {
            // newInstance() builds the repository with no arguments, and the ProductDataSource is
            // set before it is returned.
            return injectPkiDataRepositoryImpl(PkiDataRepositoryImpl_Factory.newInstance());
        }

        private PrivateInfoRepositoryImpl privateInfoRepositoryImpl() {
            // Constructor order differs from the id/password repository: the auto-fill form
            // manager comes before the web sign-in manager here.
            return new PrivateInfoRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager(), this.singletonCImpl.getWebSigninDbManager());
        }

        private ProductDataSource productDataSource() {
            return new ProductDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule));
        }

        private SignInInfoRepository signInInfoRepository() {
            // The only place that uses the root's dispatcher provider, giving this repository the
            // four coroutine dispatchers.
            return new SignInInfoRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.singletonCImpl.getWebSigninDbManager(), this.singletonCImpl.dispatcherProvider());
        }

        /**
         * Assigns ids 0 to 20 in the same order as the keys in getHiltViewModelMap. Each id must
         * match its case in SwitchingProvider.get(). Otherwise a lookup would build a class other
         * than the one its key names, and the unchecked (T) cast would fail only where the value
         * is first used as the wrong type.
         */
        private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.agreementViewModelProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 0);
            this.autofillListViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 1);
            this.cardProvisionViaNFCViewModelProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 2);
            this.certificateViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 3);
            this.dashboardViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 4);
            this.dataManageViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 5);
            this.debugSetupViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 6);
            this.deeplinkViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 7);
            this.deviceListViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 8);
            this.oCRViewModelProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 9);
            this.otpIssuanceViewModelProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 10);
            this.passkeyGenerateViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 11);
            this.pcViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 12);
            this.quickAccessDetailViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 13);
            this.registerBiometricViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 14);
            this.safetyViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 15);
            this.settingsViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 16);
            this.signInInfoDetailViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 17);
            this.verificationViewmodelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 18);
            this.verifierBiometricPromptViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 19);
            this.welcomeViewModelImplProvider = new SwitchingProvider(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 20);
        }

        private IdPasswordRepositoryImpl idPasswordRepositoryImpl() {
            // Takes the context, then the web sign-in manager, then the auto-fill form manager.
            // Used only by the autofill-list view model.
            return new IdPasswordRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonCImpl.applicationContextModule), this.singletonCImpl.getWebSigninDbManager(), AutoFillDbModule_ProvideAutoFillFormDbManagerFactory.provideAutoFillFormDbManager());
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Maps each class-name key to its provider. The raw (Provider) casts let the typed
            // fields sit in a map of Provider<ViewModel>. The map holds providers, not instances,
            // so each lookup followed by get() builds a new view model. Its 21 keys match
            // getViewModelKeys in ActivityCImpl.
            return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(21).put(LazyClassKeyProvider.com_samsung_android_samsungpass_remote_tnc_AgreementViewModel, (Provider) this.agreementViewModelProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl, (Provider) this.autofillListViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel, (Provider) this.cardProvisionViaNFCViewModelProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl, (Provider) this.certificateViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl, (Provider) this.dashboardViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl, (Provider) this.dataManageViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl, (Provider) this.debugSetupViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl, (Provider) this.deeplinkViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl, (Provider) this.deviceListViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel, (Provider) this.oCRViewModelProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_otp_OtpIssuanceViewModel, (Provider) this.otpIssuanceViewModelProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl, (Provider) this.passkeyGenerateViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_pcpass_PcViewModelImpl, (Provider) this.pcViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl, (Provider) this.quickAccessDetailViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl, (Provider) this.registerBiometricViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl, (Provider) this.safetyViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_settings_SettingsViewModelImpl, (Provider) this.settingsViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl, (Provider) this.signInInfoDetailViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl, (Provider) this.verificationViewmodelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl, (Provider) this.verifierBiometricPromptViewModelImplProvider).put(LazyClassKeyProvider.com_samsung_android_samsungpass_intro_WelcomeViewModelImpl, (Provider) this.welcomeViewModelImplProvider).build());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty, so no view model in this graph is created with assisted injection.
            return ImmutableMap.of();
        }

        /**
         * Holds the same strings as the activity component's LazyClassKeyProvider. Each component
         * keeps its own copy, so an added or renamed view model must be changed in both.
         */
        @IdentifierNameString
        public static final class LazyClassKeyProvider {
            static String com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl = "com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl";
            static String com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl = "com.samsung.android.samsungpass.debug.DebugSetupViewModelImpl";
            static String com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl = "com.samsung.android.samsungpass.intro.PasskeyGenerateViewModelImpl";
            static String com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl = "com.samsung.android.samsungpass.intro.RegisterBiometricViewModelImpl";
            static String com_samsung_android_samsungpass_intro_WelcomeViewModelImpl = "com.samsung.android.samsungpass.intro.WelcomeViewModelImpl";
            static String com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl = "com.samsung.android.samsungpass.launcher.DeeplinkViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl";
            static String com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl = "com.samsung.android.samsungpass.main.dashboard.viewmodel.QuickAccessDetailViewModelImpl";
            static String com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel = "com.samsung.android.samsungpass.ocr.nfc.CardProvisionViaNFCViewModel";
            static String com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel = "com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel";
            static String com_samsung_android_samsungpass_otp_OtpIssuanceViewModel = "com.samsung.android.samsungpass.otp.OtpIssuanceViewModel";
            static String com_samsung_android_samsungpass_pcpass_PcViewModelImpl = "com.samsung.android.samsungpass.pcpass.PcViewModelImpl";
            static String com_samsung_android_samsungpass_remote_tnc_AgreementViewModel = "com.samsung.android.samsungpass.remote.tnc.AgreementViewModel";
            static String com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl = "com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl";
            static String com_samsung_android_samsungpass_settings_SettingsViewModelImpl = "com.samsung.android.samsungpass.settings.SettingsViewModelImpl";
            static String com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl = "com.samsung.android.samsungpass.settings.datamanage.viewmodel.DataManageViewModelImpl";
            static String com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl = "com.samsung.android.samsungpass.settings.devices.DeviceListViewModelImpl";
            static String com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl = "com.samsung.android.samsungpass.verifier.VerificationViewmodelImpl";
            static String com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl = "com.samsung.android.samsungpass.verifier.VerifierBiometricPromptViewModelImpl";
            static String com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl = "com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoDetailViewModelImpl";
            @KeepFieldType
            CertificateViewModelImpl com_samsung_android_samsungpass_certificate_viewmodel_CertificateViewModelImpl2;
            @KeepFieldType
            DebugSetupViewModelImpl com_samsung_android_samsungpass_debug_DebugSetupViewModelImpl2;
            @KeepFieldType
            PasskeyGenerateViewModelImpl com_samsung_android_samsungpass_intro_PasskeyGenerateViewModelImpl2;
            @KeepFieldType
            RegisterBiometricViewModelImpl com_samsung_android_samsungpass_intro_RegisterBiometricViewModelImpl2;
            @KeepFieldType
            WelcomeViewModelImpl com_samsung_android_samsungpass_intro_WelcomeViewModelImpl2;
            @KeepFieldType
            DeeplinkViewModelImpl com_samsung_android_samsungpass_launcher_DeeplinkViewModelImpl2;
            @KeepFieldType
            AutofillListViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_AutofillListViewModelImpl2;
            @KeepFieldType
            DashboardViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_DashboardViewModelImpl2;
            @KeepFieldType
            QuickAccessDetailViewModelImpl com_samsung_android_samsungpass_main_dashboard_viewmodel_QuickAccessDetailViewModelImpl2;
            @KeepFieldType
            CardProvisionViaNFCViewModel com_samsung_android_samsungpass_ocr_nfc_CardProvisionViaNFCViewModel2;
            @KeepFieldType
            OCRViewModel com_samsung_android_samsungpass_ocr_viewmodel_OCRViewModel2;
            @KeepFieldType
            OtpIssuanceViewModel com_samsung_android_samsungpass_otp_OtpIssuanceViewModel2;
            @KeepFieldType
            PcViewModelImpl com_samsung_android_samsungpass_pcpass_PcViewModelImpl2;
            @KeepFieldType
            AgreementViewModel com_samsung_android_samsungpass_remote_tnc_AgreementViewModel2;
            @KeepFieldType
            SafetyViewModelImpl com_samsung_android_samsungpass_safety_viewmodel_SafetyViewModelImpl2;
            @KeepFieldType
            SettingsViewModelImpl com_samsung_android_samsungpass_settings_SettingsViewModelImpl2;
            @KeepFieldType
            DataManageViewModelImpl com_samsung_android_samsungpass_settings_datamanage_viewmodel_DataManageViewModelImpl2;
            @KeepFieldType
            DeviceListViewModelImpl com_samsung_android_samsungpass_settings_devices_DeviceListViewModelImpl2;
            @KeepFieldType
            VerificationViewmodelImpl com_samsung_android_samsungpass_verifier_VerificationViewmodelImpl2;
            @KeepFieldType
            VerifierBiometricPromptViewModelImpl com_samsung_android_samsungpass_verifier_VerifierBiometricPromptViewModelImpl2;
            @KeepFieldType
            SignInInfoDetailViewModelImpl com_samsung_android_samsungpass_websignin_ui_idpass_SignInInfoDetailViewModelImpl2;

            private LazyClassKeyProvider() {
            }
        }
    }

    /**
     * Builder for service components. It needs the Service instance and the root component.
     */
    public static final class ServiceCBuilder implements SPassApplication_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;
        private Service service;

        @Override
        public ServiceCBuilder service(Service service) {
            // A null service fails here with a NullPointerException.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public SPassApplication_HiltComponents.ServiceC build() {
            // Throws if service(...) was never called.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceCImpl(this.singletonCImpl, this.service);
        }
    }

    /**
     * Per-service component. Beyond its reference to the root it keeps no state, and every
     * dependency it injects is fetched from the root or made with new at injection time.
     */
    public static final class ServiceCImpl extends SPassApplication_HiltComponents.ServiceC {
        private final ServiceCImpl serviceCImpl = this;
        private final SingletonCImpl singletonCImpl;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
            this.singletonCImpl = singletonCImpl;
        }

        @CanIgnoreReturnValue
        private BackupAndRestoreService injectBackupAndRestoreService2(BackupAndRestoreService backupAndRestoreService) {
            // Sets four fields in order: the nine-argument repository, a separate helper, the
            // account helper and a new PushManager. The helper given here is not the one inside
            // the repository.
            BackupAndRestoreService_MembersInjector.injectRepository(backupAndRestoreService, this.singletonCImpl.smartSwitchRepositoryImpl());
            BackupAndRestoreService_MembersInjector.injectHelper(backupAndRestoreService, this.singletonCImpl.smartSwitchHelper());
            BackupAndRestoreService_MembersInjector.injectSamsungAccountHelper(backupAndRestoreService, SamsungAccountModule_ProvidesSamsungAccountHelperFactory.providesSamsungAccountHelper());
            BackupAndRestoreService_MembersInjector.injectPushManager(backupAndRestoreService, this.singletonCImpl.pushManager());
            return backupAndRestoreService;
        }

        @CanIgnoreReturnValue
        private CertificateDiscardService injectCertificateDiscardService2(CertificateDiscardService certificateDiscardService) {
            // Each certificate service gets its own repository, so the discard and serial-check
            // services share no collaborators.
            CertificateDiscardService_MembersInjector.injectCertificateRepository(certificateDiscardService, this.singletonCImpl.certificateRepositoryImpl());
            return certificateDiscardService;
        }

        @CanIgnoreReturnValue
        private CertificateSerialCheckService injectCertificateSerialCheckService2(CertificateSerialCheckService certificateSerialCheckService) {
            CertificateSerialCheckService_MembersInjector.injectCertificateRepository(certificateSerialCheckService, this.singletonCImpl.certificateRepositoryImpl());
            return certificateSerialCheckService;
        }

        @CanIgnoreReturnValue
        private SafetyCheckService injectSafetyCheckService2(SafetyCheckService safetyCheckService) {
            // Goes through safetyRepositoryImpl(), so the service gets a repository whose two
            // fields are already set.
            SafetyCheckService_MembersInjector.injectSafetyRepository(safetyCheckService, this.singletonCImpl.safetyRepositoryImpl());
            return safetyCheckService;
        }

        @CanIgnoreReturnValue
        private SignInService injectSignInService2(SignInService signInService) {
            // Sets the welcome repository first, then a new PushManager.
            SignInService_MembersInjector.injectRepository(signInService, this.singletonCImpl.welcomeRepositoryImpl());
            SignInService_MembersInjector.injectPushManager(signInService, this.singletonCImpl.pushManager());
            return signInService;
        }

        @CanIgnoreReturnValue
        private SmpMessageService injectSmpMessageService2(SmpMessageService smpMessageService) {
            // The push message service gets a new PushManager at injection time.
            SmpMessageService_MembersInjector.injectPushManager(smpMessageService, this.singletonCImpl.pushManager());
            return smpMessageService;
        }

        @CanIgnoreReturnValue
        private WalletDataClearedJobService injectWalletDataClearedJobService2(WalletDataClearedJobService walletDataClearedJobService) {
            // Gets a new DeviceNetworkDataSource made inline, as the broadcast receiver above
            // does.
            WalletDataClearedJobService_MembersInjector.injectDeviceNetworkDataSource(walletDataClearedJobService, new DeviceNetworkDataSource());
            return walletDataClearedJobService;
        }

        @Override
        public void injectBackupAndRestoreService(BackupAndRestoreService backupAndRestoreService) {
            // Each public service inject method only forwards to its private helper and ignores
            // the returned object.
            injectBackupAndRestoreService2(backupAndRestoreService);
        }

        @Override
        public void injectCertificateDiscardService(CertificateDiscardService certificateDiscardService) {
            injectCertificateDiscardService2(certificateDiscardService);
        }

        @Override
        public void injectCertificateSerialCheckService(CertificateSerialCheckService certificateSerialCheckService) {
            injectCertificateSerialCheckService2(certificateSerialCheckService);
        }

        @Override
        public void injectSafetyCheckService(SafetyCheckService safetyCheckService) {
            injectSafetyCheckService2(safetyCheckService);
        }

        @Override
        public void injectSignInService(SignInService signInService) {
            injectSignInService2(signInService);
        }

        @Override
        public void injectSmpMessageService(SmpMessageService smpMessageService) {
            injectSmpMessageService2(smpMessageService);
        }

        @Override
        public void injectWalletDataClearedJobService(WalletDataClearedJobService walletDataClearedJobService) {
            injectWalletDataClearedJobService2(walletDataClearedJobService);
        }
    }
}
