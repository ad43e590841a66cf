/*
 * Reports access only when a returned status equals the status value of HAS_ACCESS_STATUS, and any
 * other value counts as no access.
 */
package app.product.mapper

import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.drm.model.CheckProductAccessResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductAccessStatus
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

class ProductAccessMapper @Inject constructor() {

    fun hasAccess(accessResult: Result): Boolean {
        return accessResult.status == ProductAccessStatus.HAS_ACCESS_STATUS.status
    }

    /**
     * This overload checks the status nested in the result's access field.
     */
    fun hasAccess(accessResult: CheckProductAccessResult): Boolean {
        return accessResult.access.status == ProductAccessStatus.HAS_ACCESS_STATUS.status
    }

}
