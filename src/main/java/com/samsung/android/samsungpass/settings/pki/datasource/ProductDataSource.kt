/*
 * Stores product records (model code, marketing name, image bytes and modified date) in a local
 * SQLite table and reads them back. ProductDataSource wraps a ProductDatabase helper. insertList
 * writes a batch inside one transaction, read looks up one row by model code, and readList returns
 * every row. Rows map to ProductData by column position, so the table's column order must match
 * the cursor indexes 0 to 3 used here. close releases the helper.
 */
package com.samsung.android.samsungpass.settings.pki.datasource

import android.content.ContentValues
import android.content.Context
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.pki.model.ProductData
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Closeable
import javax.inject.Inject

const val TABLE_NAME = "product_table"
const val MODEL_CODE = "model_code"
const val MARKETING_NAME = "marketing_name"
const val MODEL_IMAGE = "model_image"
const val MODIFIED_DATE = "modified_date"

class ProductDataSource @Inject constructor(@ApplicationContext private val context: Context) : Closeable {

    /**
     * The helper is created along with the data source, but SQLiteOpenHelper opens the file only
     * on the first writableDatabase or readableDatabase access.
     */
    private val database: ProductDatabase = ProductDatabase(context)

    fun insertList(productList: List<ProductData>) {
        // use closes the database when the batch ends, so the next call reopens it through the
        // helper.
        database.writableDatabase?.use {
            it.beginTransaction()
            // Holds the outcome of the most recent successful or failed insert
            var result = true
            productList.forEach { productData ->
                ContentValues().run {
                    put(MODEL_CODE, productData.modelCode)
                    put(MARKETING_NAME, productData.marketingName)
                    put(MODEL_IMAGE, productData.marketingImage)
                    put(MODIFIED_DATE, productData.modifiedDate)
                    // A failing row is only logged, the loop goes on, and the transaction is still
                    // marked successful. For example, with three rows where the second throws,
                    // rows one and three are committed and result reports the third.
                    try {
                        // The table replaces rows on a duplicate model code, so inserting a known
                        // product again overwrites its row instead of failing.
                        result = it.insert(TABLE_NAME, null, this) > 0
                    } catch (e: Exception) {
                        AppLog.e(TAG, "insertList error $e")
                    }
                }
            }
            it.setTransactionSuccessful()
            it.endTransaction()
            AppLog.i(TAG, "insertList done $result")
        }
    }

    fun read(modelCode: String): ProductData? {
        return database.readableDatabase?.use {
            val selection = "$MODEL_CODE = ?"
            val selectionArgs = arrayOf(modelCode)
            // With a null projection the cursor returns all columns in table order, which the
            // indexes below rely on. Unlike readList, this method does not catch exceptions.
            return it.query(TABLE_NAME, null, selection, selectionArgs, null, null, null)?.use {
                // Model code is unique, so at most one row matches, and an empty cursor falls
                // through to null.
                if (it.count > 0) {
                    it.moveToFirst()
                    return ProductData(
                        modelCode = it.getString(0),
                        marketingName = it.getString(1),
                        marketingImage = it.getBlob(2),
                        modifiedDate = it.getString(3)
                    )
                }
                null
            }
        }
    }

    fun readList(): List<ProductData> {
        val productDataList = mutableListOf<ProductData>()
        // Any query or mapping exception is logged, and the rows added before it are returned.
        // When reading fails, callers get a partial or empty list rather than an error.
        try {
            database.readableDatabase?.use {
                it.query(TABLE_NAME, null, null, null, null, null, null)?.use { cursor ->
                    if (cursor.count > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                val productData = ProductData(
                                    modelCode = cursor.getString(0),
                                    marketingName = cursor.getString(1),
                                    marketingImage = cursor.getBlob(2),
                                    modifiedDate = cursor.getString(3)
                                )
                                productDataList.add(productData)
                            } while (cursor.moveToNext())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "readList error $e")
        }
        return productDataList
    }

    override fun close() {
        database.close()
    }

    companion object {
        private const val TAG = "ProductDataSource"
    }
}
