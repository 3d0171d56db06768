/*
 * Rescales a vector of regression outputs by correction factors. Position 7 is scaled by a
 * square-root size ratio, positions 8 to 10 by a log-based spending ratio, and every other
 * position is copied unchanged. Territorial clusters are read from the gentr.txt table.
 */
package calcolo;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSG38UAS extends CalcoloSG38U {

	public CalcoloSG38UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSG38UAS(Posizione posizione, Object[] strutturaCampi) {
		super(posizione, strutturaCampi);
	}

	public Vector getRegressioneAS(Vector dati_out_regr_vector, Vector fattori_vector, boolean isCala_Dn) throws Exception{
		Vector dati_out_aggr_vector=new Vector();
		// Index 1 of the converted factors feeds the size correction and index 5 the spending
		// correction; a shorter vector throws.
		Vector dati_out_aggr_FC_vector=convertiFattoriCorrettivi(fattori_vector);
		//variabili per correzione per fattore sf (Dimensione Economica)
		double sf=((Double)dati_out_aggr_FC_vector.elementAt(1)).doubleValue();
		double sup_con_fam=getDoubleValue("F02901");
		//variabili per correzione per fattore rsp (Spese totali)
		double ds=((Double)dati_out_aggr_FC_vector.elementAt(5)).doubleValue();
		double c_prod=((Double)dati_out_regr_vector.elementAt(0)).doubleValue();

		for(int i=0;i<dati_out_regr_vector.size();i++) {
			switch (i) {
				case 7:
					if (sf>0.0) {
						// Example: F02901 of 400 and sf of 100 give sqrt(4), a factor of 2.
						double fc_sf=Math.sqrt(sup_con_fam/sf);
						dati_out_aggr_vector.addElement(new Double(((Double)dati_out_regr_vector.elementAt(i)).doubleValue()*fc_sf));
						} else
							dati_out_aggr_vector.addElement(new Double(((Double)dati_out_regr_vector.elementAt(i)).doubleValue()*1.0));
					break;
				case 8:
				case 9:
				case 10:
					// Both values must exceed 1 so each log10 is positive and the division is
					// defined.
					if ((c_prod>1.0)&&(ds>1.0)) {
						// Example: c_prod 100 and ds 1000 give 0.1 * 3 / 2 = 0.15.
						double fc_rsp=c_prod/ds * log10(ds)/log10(c_prod);
						dati_out_aggr_vector.addElement(new Double(((Double)dati_out_regr_vector.elementAt(i)).doubleValue()*fc_rsp));
					} else
						dati_out_aggr_vector.addElement(new Double(((Double)dati_out_regr_vector.elementAt(i)).doubleValue()*1.0));
					break;
				default:
					dati_out_aggr_vector.addElement(((Double)dati_out_regr_vector.elementAt(i)));
			}
		}
		return dati_out_aggr_vector;
	}

	//settata la territorialità per il caso delle ASA.
	protected int getTerritorialita(String codice_ateco){
		return CalcoloSet.getClusterTerritoriale("gentr.txt",codice_ateco);
	}
}
