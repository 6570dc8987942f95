/*
 * Holds the shared values that ITSLogParser uses: its name and version, CBE component fields,
 * message ID types and the time stamp format. The separator and platform values are read from JVM
 * system properties once, when the class loads.
 */
package com.ibm.its.logging.parsers;

public class ITSParserConstants {

	public static final String PARSER_VERSION = "v2.5";
	public static final String PARSER_NAME = "IBM InfoSphere Traceability Server v2.5 Log";
	public static final String PRODUCT_NAME = "IBM InfoSphere Traceability Server v2.5";
	public final static String FILE_SEPARATOR = System.getProperty("file.separator");
	public final static char FILE_SEPARATOR_CHARACTER = FILE_SEPARATOR.charAt(0);
	public final static String PATH_SEPARATOR = System.getProperty("path.separator");
	public final static String LINE_SEPARATOR = System.getProperty("line.separator");
	public final static String PLATFORM = System.getProperty("os.name");
	public static final int RETURN_SUCCESS = 1;
    /**
     * Matches the joined first two tokens of a log line, e.g. "2012-03-27 17:29:08,614".
     */
    public static final String ITS_LOG_DATE_FORMAT 	= "yyyy-MM-dd HH:mm:ss,S";
    public static final String ITS_LOG_SERVER_COMPONENT_NAME = "IBM InfoSphere Traceability Server";
    public final static String ITS_COMPONENT_TYPE = "IBM InfoSphere Traceability Server";
    public final static String ITS_COMPONENT_ID_TYPE = "ProductName";
    /**
     * Set for IDs matching the four-letter-prefix pattern; the three-letter fallback gets
     * ITS_MESSAGE_ID_TYPE_1.
     */
    public final static String ITS_MESSAGE_ID_TYPE   = "IBM4.5.1";
    public final static String ITS_MESSAGE_ID_TYPE_1 = "IBM3.5.1";

}
