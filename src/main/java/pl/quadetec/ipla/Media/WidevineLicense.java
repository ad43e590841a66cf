package pl.quadetec.ipla.Media;

import java.util.List;

/**
 * Plain data holder for a Widevine license: raw bytes, license URL, content id, timing fields,
 * status and tags.
 */
public class WidevineLicense
{
	public byte[] data;
	public String licenseUrl;
	public String type;
	public String contentId;
	public long validity;
	public long issuedAt;
	public long expiresAt;
	public int status;
	public List<String> tags;
}
