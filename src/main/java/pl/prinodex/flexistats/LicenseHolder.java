/*
 * Mutable record of one material's licence: material id, sell model and licence id. It is filled
 * either by the three-argument constructor or field by field through setters. ReportStaticData
 * reads its sell model and licence id through the LicenseChange listener.
 */
package pl.prinodex.flexistats;

public class LicenseHolder {

    private String materialId;
    private String sellModel;
    private String licenseId;

    public LicenseHolder() {

    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getSellModel() {
        return sellModel;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setSellModel(String sellModel) {
        this.sellModel = sellModel;
    }

    public LicenseHolder(String materialId, String sellModel, String licenseId) {
        this.materialId = materialId;
        this.sellModel = sellModel;
        this.licenseId = licenseId;
    }
}
