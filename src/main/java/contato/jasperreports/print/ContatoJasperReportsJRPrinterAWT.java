/*
 * Subclass of JasperReports' JRPrinterAWT that only forwards the JasperPrint to the parent
 * constructor and adds no behaviour.
 */
package contato.jasperreports.print;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.print.JRPrinterAWT;

public class ContatoJasperReportsJRPrinterAWT extends JRPrinterAWT {

    public ContatoJasperReportsJRPrinterAWT(JasperPrint jp) throws JRException {
        super(jp);
     
    }
     
}
