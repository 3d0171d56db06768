/*
 * Builds a modal information dialog that lists a fixed application version label, an empty date
 * field and the version of the running Java virtual machine, with an OK button that closes it.
 * Each component is created lazily by its own getter and cached in a field, and the content-pane
 * getter places all of them in one GridBagLayout column. initialize sizes the window, installs the
 * pane, wires the OK button to actionPerformed, centres and shows the dialog. Only two
 * constructors run initialize, and main opens the dialog on its own and ends the process when its
 * window closes.
 */
package menu;

import common.MetodiUtili;

import java.awt.Frame;

public class Versione extends javax.swing.JDialog implements java.awt.event.ActionListener {
	private javax.swing.JButton ivjBottoneOK = null;
	private javax.swing.JLabel ivjData1LB = null;
	private javax.swing.JLabel ivjDataLB = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JLabel ivjVersion1LB = null;
	private javax.swing.JLabel ivjVersioneLB = null;
	private javax.swing.JLabel ivjVersionLB = null;
	private javax.swing.JLabel ivjJLabel3 = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel4 = null;
	private javax.swing.JLabel ivjJLabel5 = null;
	private javax.swing.JLabel ivjVersioneVirtualMachineLB1 = null;
	private javax.swing.JLabel ivjVirtualMachineLB = null;

/**
 * Runs initialize, which shows the dialog before it is made modal, so this constructor returns
 * while the dialog stays open.
 */
public Versione() {
	super();
	initialize();
}
/**
 * This constructor and the next two do not call initialize, so they give a dialog with no content,
 * size or OK handler.
 */
public Versione(Frame owner) {
	super(owner);
}
public Versione(Frame owner, String title) {
	super(owner, title);
}
public Versione(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * With modal true from super, the setVisible(true) inside initialize blocks until the dialog is
 * disposed, so the constructor returns only after the user closes it.
 */
public Versione(Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * A JButton with no explicit action command reports its text, so the "OK" label is what this
 * comparison matches; disposing frees the window, matching the DISPOSE_ON_CLOSE set in initialize.
 */
public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
	if ( actionEvent.getActionCommand().equals ("OK")) { 
		dispose();
	}
}
/**
 * Like every getter below, builds its component on the first call and returns the same instance
 * afterwards, so repeated layout calls never create duplicates.
 */
private javax.swing.JButton getBottoneOK() {
	if (ivjBottoneOK == null) {
		try {
			ivjBottoneOK = new javax.swing.JButton();
			ivjBottoneOK.setName("BottoneOK");
			ivjBottoneOK.setText("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottoneOK;
}
/**
 * Opaque with a white background so the etched box shows as a value field; its text is left empty
 * and nothing in this class fills it.
 */
private javax.swing.JLabel getData1LB() {
	if (ivjData1LB == null) {
		try {
			ivjData1LB = new javax.swing.JLabel();
			ivjData1LB.setName("Data1LB");
			ivjData1LB.setOpaque(true);
			ivjData1LB.setBorder(new javax.swing.border.EtchedBorder());
			ivjData1LB.setBackground(new java.awt.Color(255, 255, 255));
			ivjData1LB.setForeground(new java.awt.Color(0, 0, 0));
			ivjData1LB.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjData1LB;
}
private javax.swing.JLabel getDataLB() {
	if (ivjDataLB == null) {
		try {
			ivjDataLB = new javax.swing.JLabel();
			ivjDataLB.setName("DataLB");
			ivjDataLB.setBorder(new javax.swing.border.EtchedBorder());
			ivjDataLB.setText("Data:");
			ivjDataLB.setForeground(new java.awt.Color(0, 0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDataLB;
}
/**
 * Rows run top to bottom by gridy: blank label 0, heading 1, blank 2, version caption 3 and value
 * 4, date caption 5 and value 6, VM caption 7, VM value 8, blanks 9 and 10, OK button 11.
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setBorder(new javax.swing.border.EtchedBorder());
			ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsVersioneLB = new java.awt.GridBagConstraints();
			constraintsVersioneLB.gridx = 0; constraintsVersioneLB.gridy = 1;
			constraintsVersioneLB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVersioneLB.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsVersioneLB.insets = new java.awt.Insets(4, 4, 4, 4);
			// Calling getJDialogContentPane here does not recurse further, because the field was
			// already assigned above and the null check now fails.
			getJDialogContentPane().add(getVersioneLB(), constraintsVersioneLB);

			java.awt.GridBagConstraints constraintsVersionLB = new java.awt.GridBagConstraints();
			constraintsVersionLB.gridx = 0; constraintsVersionLB.gridy = 3;
			constraintsVersionLB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVersionLB.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getVersionLB(), constraintsVersionLB);

			java.awt.GridBagConstraints constraintsVersion1LB = new java.awt.GridBagConstraints();
			constraintsVersion1LB.gridx = 0; constraintsVersion1LB.gridy = 4;
			constraintsVersion1LB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVersion1LB.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getVersion1LB(), constraintsVersion1LB);

			java.awt.GridBagConstraints constraintsDataLB = new java.awt.GridBagConstraints();
			constraintsDataLB.gridx = 0; constraintsDataLB.gridy = 5;
			constraintsDataLB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsDataLB.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getDataLB(), constraintsDataLB);

			java.awt.GridBagConstraints constraintsData1LB = new java.awt.GridBagConstraints();
			constraintsData1LB.gridx = 0; constraintsData1LB.gridy = 6;
			constraintsData1LB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsData1LB.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getData1LB(), constraintsData1LB);

			// No fill is set, so the button keeps its preferred size and sits centred in row 11.
			java.awt.GridBagConstraints constraintsBottoneOK = new java.awt.GridBagConstraints();
			constraintsBottoneOK.gridx = 0; constraintsBottoneOK.gridy = 11;
			constraintsBottoneOK.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getBottoneOK(), constraintsBottoneOK);

			java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
			constraintsJLabel2.gridx = 0; constraintsJLabel2.gridy = 2;
			constraintsJLabel2.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getJLabel2(), constraintsJLabel2);

			java.awt.GridBagConstraints constraintsJLabel3 = new java.awt.GridBagConstraints();
			constraintsJLabel3.gridx = 0; constraintsJLabel3.gridy = 0;
			constraintsJLabel3.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getJLabel3(), constraintsJLabel3);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 8;
			constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);

			java.awt.GridBagConstraints constraintsVirtualMachineLB = new java.awt.GridBagConstraints();
			constraintsVirtualMachineLB.gridx = 0; constraintsVirtualMachineLB.gridy = 7;
			constraintsVirtualMachineLB.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVirtualMachineLB.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getVirtualMachineLB(), constraintsVirtualMachineLB);

			// Row 8 is also given to JLabel1, whose text is empty, so the VM version is the only
			// visible content of that row.
			java.awt.GridBagConstraints constraintsVersioneVirtualMachineLB1 = new java.awt.GridBagConstraints();
			constraintsVersioneVirtualMachineLB1.gridx = 0; constraintsVersioneVirtualMachineLB1.gridy = 8;
			constraintsVersioneVirtualMachineLB1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsVersioneVirtualMachineLB1.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getVersioneVirtualMachineLB1(), constraintsVersioneVirtualMachineLB1);

			java.awt.GridBagConstraints constraintsJLabel4 = new java.awt.GridBagConstraints();
			constraintsJLabel4.gridx = 0; constraintsJLabel4.gridy = 9;
			constraintsJLabel4.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getJLabel4(), constraintsJLabel4);

			java.awt.GridBagConstraints constraintsJLabel5 = new java.awt.GridBagConstraints();
			constraintsJLabel5.gridx = 0; constraintsJLabel5.gridy = 10;
			constraintsJLabel5.insets = new java.awt.Insets(4, 4, 4, 4);
			getJDialogContentPane().add(getJLabel5(), constraintsJLabel5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
private javax.swing.JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
private javax.swing.JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new javax.swing.JLabel();
			ivjJLabel3.setName("JLabel3");
			ivjJLabel3.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}
private javax.swing.JLabel getJLabel4() {
	if (ivjJLabel4 == null) {
		try {
			ivjJLabel4 = new javax.swing.JLabel();
			ivjJLabel4.setName("JLabel4");
			ivjJLabel4.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel4;
}
private javax.swing.JLabel getJLabel5() {
	if (ivjJLabel5 == null) {
		try {
			ivjJLabel5 = new javax.swing.JLabel();
			ivjJLabel5.setName("JLabel5");
			ivjJLabel5.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel5;
}
/**
 * Displays a fixed version string rather than reading one at run time; changing the shown version
 * means editing this text.
 */
private javax.swing.JLabel getVersion1LB() {
	if (ivjVersion1LB == null) {
		try {
			ivjVersion1LB = new javax.swing.JLabel();
			ivjVersion1LB.setName("Version1LB");
			ivjVersion1LB.setOpaque(true);
			ivjVersion1LB.setBorder(new javax.swing.border.EtchedBorder());
			ivjVersion1LB.setBackground(new java.awt.Color(255, 255, 255));
			ivjVersion1LB.setForeground(new java.awt.Color(0, 0, 0));
			ivjVersion1LB.setText("- 1.0.4");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVersion1LB;
}
private javax.swing.JLabel getVersioneLB() {
	if (ivjVersioneLB == null) {
		try {
			ivjVersioneLB = new javax.swing.JLabel();
			ivjVersioneLB.setName("VersioneLB");
			ivjVersioneLB.setText("Informazioni relative alla versione installata");
			ivjVersioneLB.setForeground(new java.awt.Color(0, 0, 0));
			ivjVersioneLB.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVersioneLB;
}
private javax.swing.JLabel getVersioneVirtualMachineLB1() {
	if (ivjVersioneVirtualMachineLB1 == null) {
		try {
			ivjVersioneVirtualMachineLB1 = new javax.swing.JLabel();
			ivjVersioneVirtualMachineLB1.setName("VersioneVirtualMachineLB1");
			ivjVersioneVirtualMachineLB1.setOpaque(true);
			ivjVersioneVirtualMachineLB1.setBorder(new javax.swing.border.EtchedBorder());
			ivjVersioneVirtualMachineLB1.setText("");
			ivjVersioneVirtualMachineLB1.setBackground(new java.awt.Color(255, 255, 255));
			ivjVersioneVirtualMachineLB1.setForeground(new java.awt.Color(0, 0, 0));
			// The second setText replaces the empty text set above, showing "- " followed by the
			// java.version system property of the running virtual machine.
			ivjVersioneVirtualMachineLB1.setText ("- "+System.getProperty("java.version"));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVersioneVirtualMachineLB1;
}
private javax.swing.JLabel getVersionLB() {
	if (ivjVersionLB == null) {
		try {
			ivjVersionLB = new javax.swing.JLabel();
			ivjVersionLB.setName("VersionLB");
			ivjVersionLB.setBorder(new javax.swing.border.EtchedBorder());
			ivjVersionLB.setText("Versione:");
			ivjVersionLB.setForeground(new java.awt.Color(0, 0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVersionLB;
}
private javax.swing.JLabel getVirtualMachineLB() {
	if (ivjVirtualMachineLB == null) {
		try {
			ivjVirtualMachineLB = new javax.swing.JLabel();
			ivjVirtualMachineLB.setName("VirtualMachineLB");
			ivjVirtualMachineLB.setBorder(new javax.swing.border.EtchedBorder());
			ivjVirtualMachineLB.setText("Virtual Machine attualmente in uso:");
			ivjVirtualMachineLB.setForeground(new java.awt.Color(0, 0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVirtualMachineLB;
}
/**
 * Has no body, so a Throwable caught by any builder ends here and that builder returns its field
 * as it stands, null if the constructor call itself failed.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Builds and shows the dialog; the content pane must be installed before the OK listener is
 * attached, since getBottoneOK returns the instance the pane already holds.
 */
private void initialize() {
	try {
		setName("Versione");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(350, 300);
		setVisible(false);
		setTitle("Versione ");
		setContentPane(getJDialogContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	getBottoneOK().addActionListener(this);
	
	// The position comes from MetodiUtili.centraFinestra given the 350 by 300 size set above, so
	// the size must be set before this call.
	this.setLocation(MetodiUtili.centraFinestra(this.getSize()));
	// The dialog is shown before setModal(true) runs, so modality here depends on the constructor:
	// blocking for the owner-plus-modal one, non-blocking for the no-argument one.
	this.setVisible(true);
	
setModal(true);}
/**
 * Standalone launcher; the no-argument constructor has already shown the dialog before the lines
 * below run.
 */
public static void main(java.lang.String[] args) {
	try {
		Versione aVersione;
		aVersione = new Versione();
		aVersione.setModal(true);
		// Closing the window ends the whole JVM, which suits only this standalone launch.
		aVersione.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0); 
			}
		});
		aVersione.setVisible(true);
	} catch (Throwable exception) {
		// Prints the trace to System.out even though the message goes to System.err, so the two
		// outputs can appear apart.
		System.err.println("Eccezione verificatasi in main() di javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
}
