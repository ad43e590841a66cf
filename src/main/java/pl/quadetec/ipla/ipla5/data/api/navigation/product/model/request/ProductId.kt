package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request

import android.arch.persistence.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

/**
 * Identifies a product by id, subtype and type, as the backend's product calls take it.
 */
data class ProductId(
        @ColumnInfo(name = "id") val id: String?,
        @ColumnInfo(name = "sub_type") @SerializedName("subType") val subType: String?,
        @ColumnInfo(name = "type") val type: String?
) : Serializable {

    companion object {
        @JvmStatic
        fun create(extra: ProductExtra): ProductId =
                ProductId(extra.id, extra.subtype.subtype, extra.type.type)
    }
}
