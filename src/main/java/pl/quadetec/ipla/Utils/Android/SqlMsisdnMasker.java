/*
 * SQL-style msisdn masking strategy: any value becomes DataMasker.maskValue.
 */
package pl.quadetec.ipla.Utils.Android;

final class SqlMsisdnMasker implements DataMasker.MaskStrategy
{
    @Override
    public String mask(final String value)
    {
        return DataMasker.maskValue;
    }
}
