/*
 * A formatted field for dotted numeric codes. precisao sets the number of digit groups and grau
 * sets the digits in each group. The constructor builds the default 3x3 mask, and initField
 * rebuilds the mask and fixes the field width for new values. The mask is a MaskFormatter used for
 * display, edit and null states alike.
 */
package contato.swing;

import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class ContatoCodigoTextField extends ContatoFormattedTextField{

    private Integer precisao = 3;
    private Integer grau = 3;

    public ContatoCodigoTextField() {
        super();
        initProperties();
        buildMascara(precisao, grau);
    }

    public void initField(Integer precisao, Integer grau){
        // A null or non-positive argument falls back to 3 instead of being rejected.
        this.precisao = (precisao != null && precisao > 0) ? precisao : 3;
        this.grau = (grau != null && grau > 0) ? grau : 3;
        buildMascara(this.precisao, this.grau);
        // Only initField sizes the field; the default constructor keeps the superclass size.
        buildSize(this.precisao);
    }

    private void initProperties(){
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    private void buildMascara(Integer precisao, Integer grau){
        String stringMask = getMaskString(precisao, grau);
        try {
            MaskFormatter formatter = null;
            formatter = new MaskFormatter(stringMask);
            DefaultFormatterFactory factory = new DefaultFormatterFactory();
            // The same formatter is used for every state, so an empty field still shows the mask.
            factory.setDefaultFormatter(formatter);
            factory.setDisplayFormatter(formatter);
            factory.setEditFormatter(formatter);
            factory.setNullFormatter(formatter);
            setFormatterFactory(factory);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * For precisao 2 and grau 3 the mask is "###.###". Each '#' accepts one digit and the '.' is a
     * fixed separator.
     */
    private String getMaskString(Integer precisao, Integer grau){
        StringBuilder mask = new StringBuilder();
        for (int p = 0; p < precisao; p++){
            for (int g = 0; g < grau; g++){
                mask.append('#');
            }

            // This test puts a dot between groups but never after the last one.
            if (p < precisao - 1)
                mask.append(".");
        }
        return mask.toString();
    }

    private void buildSize(Integer precisao){
        // The width allows 35 pixels per group; precisao 3 gives a field of 105x18.
        Dimension size = new Dimension(35 * precisao, 18);
        this.setSize(size);
        this.setMinimumSize(size);
        this.setMaximumSize(size);
        this.setPreferredSize(size);
    }
}
