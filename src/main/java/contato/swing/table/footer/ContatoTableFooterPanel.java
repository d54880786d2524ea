/*
 * Shows a footer under a scrolled ContatoTable. Under each Double or Float column it shows that
 * column's sum over the selected rows, and it also shows a selected/total row count. The
 * constructor takes the table from the scroll pane's viewport. buildPanel runs after column moves,
 * margin changes, valueChanged and recalcularValores. It reads the current selection and lays out
 * one GridBag cell per view column, each cell as wide as its column.
 */
package contato.swing.table.footer;

import contato.swing.ContatoDoubleTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

public class ContatoTableFooterPanel extends ContatoPanel implements ListSelectionListener, TableColumnModelListener {

	JViewport viewPort;
	ContatoTable table;
	/**
	 * One row high when the count fits in the first column, two rows high when the count needs a
	 * line of its own.
	 */
	private final int NORMAL_HEIGHT = 20;
	private final int DOUBLE_HEIGHT = 30;

	public ContatoTableFooterPanel(JScrollPane scrollPanel) {
		viewPort = scrollPanel.getViewport();
		// Throws ClassCastException if the viewport holds any other component.
		table = (ContatoTable) viewPort.getView();
		initProps();
	}
	
	private void initProps(){
		setLayout(new GridBagLayout());
		// Only column margin changes and moves rebuild the footer here; it listens for row selection
		// only if registered elsewhere.
		table.getColumnModel().addColumnModelListener(this);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		buildPanel();
	}
	
	// Rebuilds the footer: sums of numeric columns over the selected rows, plus a selected/total count label
	private void buildPanel(int[] rows){
		removeAll();
		
		// Set to true when the first column is not summed, so the count label goes into that
		// column's cell.
		boolean aux = false;
		ContatoLabel lblTotal = new ContatoLabel();
		lblTotal.setText(table.getSelectedRowCount() + " / " + table.getRowCount());
		
		Integer gridX = 0;
		Enumeration columns = table.getColumnModel().getColumns();
		int size = table.getColumnModel().getColumnCount();
		while(columns.hasMoreElements()){
			TableColumn column = (TableColumn) columns.nextElement();
			Class type = table.getModel().getColumnClass(column.getModelIndex());
			
			JComponent toAdd = null;
			// Example: selected values 2.5, null and 4 in a Double column show 6.5.
			if (type != null && (type.equals(Double.class) || type.equals(Float.class))){
				Double sum = getSum(column,rows);
				ContatoDoubleTextField cd = new ContatoDoubleTextField();
				cd.setFocusable(false);
				cd.setEditable(false);
				cd.setDouble(sum);
				toAdd = cd;
			}else if (gridX==0){
				toAdd = lblTotal;
				aux = true;
			}else{
				toAdd = new ContatoLabel();
			}
			
			toAdd.setPreferredSize(new Dimension(column.getWidth(),25));
			toAdd.setMinimumSize(new Dimension(column.getWidth(),25));
			toAdd.setSize(new Dimension(column.getWidth(),25));
			
			int weigth = (gridX -1  == size ) ? 1 : 0;
			// The cells go in grid row 1, which leaves row 0 free for the count label.
			GridBagConstraints gb = buildGridBagLayout(gridX, 1, weigth, 1,GridBagConstraints.NORTHWEST);
			add(toAdd,gb);
			gridX++;
		}
		// Example: with a text column first, the count goes into its cell and the panel is 20
		// high; with a Double column first, the count moves to row 0 and the panel is 30 high.
		Dimension panelSize = getDimension(DOUBLE_HEIGHT);
		if (!aux){
			// The count label takes a row of its own above the sums.
			GridBagConstraints constraints = buildGridBagLayout(0, 0, 0, 0, GridBagConstraints.FIRST_LINE_START);
			this.add(lblTotal,constraints);
		}else{
			panelSize = getDimension(NORMAL_HEIGHT);
		}
		setPreferredSize(panelSize);
		setMinimumSize(panelSize);
		revalidate();
		repaint();
	}
	
	private GridBagConstraints buildGridBagLayout(Integer gridX,Integer gridY, Integer weightX, Integer weightY, Integer anchor){
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = gridX;
		gridBagConstraints.gridy = gridY;
		gridBagConstraints.weightx = weightX;
		gridBagConstraints.weighty = weightY;
		gridBagConstraints.anchor = anchor;
		return gridBagConstraints;
	}
	
	/**
	 * rows are view indices. Each one is converted to a model row, so sorting and filtering still
	 * pick the right values. An empty selection gives 0.0.
	 */
	private Double getSum(TableColumn column,int[] rows){
		Double value = 0d;
		for (Integer rowIndex : rows) {
			Object found = table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex),column.getModelIndex());
			if (found != null && found instanceof Number){
				value += ((Number)found).doubleValue();
			}
		}
		
		return value;
	}

	/**
	 * Adding or removing a column does not rebuild the footer; the next move, margin change or
	 * explicit refresh does.
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e) {
		
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
		
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		buildPanel();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		buildPanel();
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
		
	}
	
	private void buildPanel() {
		int[] rows = table.getSelectedRows();
		buildPanel(rows);
	}

	private Dimension getDimension(int height) {
		Dimension d = this.getSize();
		d.height = height;
		d.width = table.getWidth();
		this.setSize(d);
		this.setPreferredSize(d);
		this.setMinimumSize(d);

		return d;
	}

	/**
	 * No listener shown here reacts to data changes, so callers rebuild the footer through this
	 * method after values change.
	 */
	public void recalcularValores() {
		buildPanel();
	}
}
