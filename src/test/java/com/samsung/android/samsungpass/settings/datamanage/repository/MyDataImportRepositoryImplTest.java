package com.samsung.android.samsungpass.settings.datamanage.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOpenHelper;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.reactivex.rxjava3.core.Single;

@RunWith(RobolectricTestRunner.class)
public class MyDataImportRepositoryImplTest {

    /**
     * An exported file of this DB version is read back table by table (only the selected ones
     * counted); one written by a newer DB version is refused.
     */
    @Test
    public void readsExportedTablesAndRefusesNewerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        DataManageDataSourceImpl dataSource = new DataManageDataSourceImpl(context);
        MyDataExportRepositoryImpl export = new MyDataExportRepositoryImpl(DBOperator.getInstance(context), dataSource);
        MyDataImportRepositoryImpl repository = new MyDataImportRepositoryImpl(context,
                WebSigninDBManager.Companion.getInstance(context), AutoFillFormDBManager.getInstance(), dataSource);
        String note = export.base64EncodeForData("title") + ";" + export.base64EncodeForData("a;b\r\nnext_table");
        String tables = "next_table\r\n_id\r\nnext_table\r\n_id\r\nnext_table\r\n_id\r\n"
                + "next_table\r\ntitle;content\r\n" + note + "\r\n" + note + "\r\n";

        assertEquals(Boolean.TRUE, parse(repository, DBOpenHelper.getDbVersion() + "\r\nfalse;false;false;true\r\n" + tables));
        assertEquals(Arrays.asList(0, 0, 0, 2), repository.getImportDataCntList());
        assertFalse(parse(repository, (DBOpenHelper.getDbVersion() + 1) + "\r\ntrue;true;true;true\r\n" + tables));
    }

    private static boolean parse(MyDataImportRepositoryImpl repository, String file) {
        return Single.<Boolean>create(emitter -> {
            repository.parseImportData(file.getBytes(StandardCharsets.UTF_8), emitter);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        }).blockingGet();
    }
}
