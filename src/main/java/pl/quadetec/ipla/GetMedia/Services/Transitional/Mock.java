/*
 * Returns fixed JSON text: a status reply, and arrays of rules, each with id, version, name,
 * descriptions, a type and a list of sources, each source given by type and url.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class Mock {

	/**
	 * A single object with a numeric status and a statusDescription field.
	 */
	public static String getStatusJson() {
		return " {\n" + "    \"status\": 0, \n"
				+ "    \"statusDescription\": \"\"\n" + "  }";
	}

	public static String getAllRules() {
		return "[\n" + "    {\n"
				+ "      \"description\": \"Zapoznaj si\u0119 z regulaminem dost\u0119pu\",\n"
				+ "      \"id\": 1,\n" + "      \"version\": 3,\n"
				+ "      \"name\": \"Regulamin dost\u0119pu\",\n"
				+ "      \"required\": true,\n"
				+ "      \"agreeDescription\": \"Zgadzam si\u0119 z regulaminem dost\u0119pu\",\n"
				+ "      \"type\": \"login\",\n" + "      \"sources\": [\n"
				+ "        {\n"
				+ "          \"type\": \"html\",\n"
				+ "          \"url\": \"http://redirector.service.example/uploader/kasz9d2phbavtmism433wjd5r9x6vk67.html\"\n"
				+ "        }\n" + "      ]\n" + "    }\n" + "  ]";
	}

	public static String getUnacceptedRules() {
		return "[\n"
				+ "    {\n"
				+ "      \"description\": \"Zapoznaj si\\u0119 z regulaminem wystaw ps\\u00f3w rasowych\", \n"
				+ "      \"agreeDescription\": \"Zgadzam si\\u0119 z regulaminem wystaw ps\\u00f3w rasowych\", \n"
				+ "      \"sources\": [\n" + "        {\n"
				+ "          \"url\": \"http://redirector.service.example\\/uploader\\/kasz9d2phbavtmism433wjd5r9x6vk67.html\", \n"
				+ "          \"type\": \"html\"\n" + "        }, \n"
				+ "        {\n"
				+ "          \"url\": \"http://www.utexas.edu/student/registrar/gopherfiles/catalog/cat-ug/Ch08/LA.PSY.txt\", \n"
				+ "          \"type\": \"txt\"\n" + "        }\n"
				+ "      ], \n" + "      \"type\": \"login\", \n"
				+ "      \"id\": 2, \n"
				+ "      \"name\": \"Regulamin wystaw ps\\u00f3w rasowych\",\n"
				+ "      \"version\": 1,\n" + "      \"required\": true\n"
				+ "    },\n" + "    {\n"
				+ "      \"description\": \"Zapoznaj si\\u0119 z regulaminem wystaw ps\\u00f3w rasowych\", \n"
				+ "      \"agreeDescription\": \"Zgadzam si\\u0119 z regulaminem wystaw ps\\u00f3w rasowych\", \n"
				+ "      \"sources\": [\n" + "        {\n"
				+ "          \"url\": \"http://www.zkwp.pl/zg/regulaminy/Regulamin_wystaw_psow_rasowych_ZKwP.pdf\", \n"
				+ "          \"type\": \"pdf\"\n" + "        }, \n"
				+ "        {\n"
				+ "          \"url\": \"http://www.utexas.edu/student/registrar/gopherfiles/catalog/cat-ug/Ch08/LA.PSY.txt\", \n"
				+ "          \"type\": \"txt\"\n" + "        }\n"
				+ "      ], \n" + "      \"type\": \"login\", \n"
				+ "      \"id\": 4, \n"
				+ "      \"name\": \"Regulamin wystaw ps\\u00f3w rasowych 2\",\n"
				+ "      \"version\": 1\n" + "    }\n" + "  ]";
	}
}
