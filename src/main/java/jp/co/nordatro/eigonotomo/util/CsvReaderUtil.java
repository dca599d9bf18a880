/*
 * Parses a whole CSV stream in the RFC 4180 format of Apache Commons CSV and returns each record
 * as a list of its field strings, in input order.
 */
package jp.co.nordatro.eigonotomo.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CsvReaderUtil {
    public static List<List<String>> read(InputStream io) throws Exception {
        // Decodes with the platform default charset; the reader, and with it the caller's stream,
        // is closed whether parsing succeeds or throws.
        BufferedReader br = new BufferedReader(new InputStreamReader(io));
        List<List<String>> data = new ArrayList<List<String>>();
        try {
            CSVParser parser = CSVFormat.RFC4180.parse(br);
            List<CSVRecord> records = parser.getRecords();
            for (CSVRecord record : records) {
                List<String> dt = new ArrayList<String>();
                for (int i = 0; i < record.size(); i++) {
                    dt.add(record.get(i));
                }
                data.add(dt);
            }
        }
        finally {
            // A failing close is ignored so it cannot replace the parsed result or a parse
            // exception.
            try {
                br.close();
            }
            catch (Exception e) {
            }
        }

        return data;
    }
}
