/*
 * Holds a parsed Widevine license: its raw license bytes, which the callbacks return to the
 * player, and an optional list of quality names.
 */
package pl.prinodex.wvdrmcallback;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.licensemanager.BaseLicense;

public class WidevineLicense extends BaseLicense {


    private byte[] licenseObject;
    private List<String> qualities;


    /**
     * Creates the list lazily, so getQualities returns null until the first addQuality call.
     */
    public void addQuality(String quality){
        if(qualities==null)
            qualities = new ArrayList<>();
        qualities.add(quality);
    }

    public byte[] getLicenseObject() {
        return licenseObject;
    }

    public List<String> getQualities() {
        return qualities;
    }

    public void setLicenseObject(byte[] licenseObject) {
        this.licenseObject = licenseObject;
    }


}
