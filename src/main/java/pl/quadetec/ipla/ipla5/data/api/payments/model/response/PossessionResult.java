/*
 * A product the user owns, used both as an element of the getPossessions reply and as a Room row
 * of the possessions table. Its key combines id, sub_type and type, which come from the embedded
 * ProductId. Two entries for the same product therefore share one row, and a REPLACE insert keeps
 * the later one.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.response;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;

import java.util.Date;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

/**
 * A product the user owns (getPossessions), also kept in the local possessions table.
 */
@Entity(tableName = "possessions", primaryKeys = {"id", "sub_type", "type"})
public class PossessionResult {

    // @Embedded flattens ProductId's fields into this table's columns, and the primary key columns
    // named in @Entity come from them.
    @Embedded
    private final ProductId product;

    @ColumnInfo(name = "status")
    private final String status;

    @ColumnInfo(name = "valid_from")
    private final Date validFrom;

    @ColumnInfo(name = "valid_to")
    private final Date validTo;

    // The fields are final and there are no setters, so Room builds rows through this constructor
    // by matching parameter names to fields.
    public PossessionResult(ProductId product, String status, Date validFrom, Date validTo) {
        this.product = product;
        this.status = status;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public ProductId getProduct() {
        return product;
    }

    public String getStatus() {
        return status;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }
}
