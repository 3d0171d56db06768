/*
 * Extends Calcolo to produce, for one Posizione, three things: the fourteen group descriptions, a
 * vector of auxiliary values (getAD) and a vector of regression inputs (getRegressione). Both
 * vector methods read input fields through the inherited getDoubleValue and getSommaUnitaLocali.
 * They append Doubles in a fixed order, so consumers read each value by its index. getRegressione
 * also stores four cost figures in models through setValueInAlvirexModel and addRegr. Each vector
 * method catches any exception, logs it with MetodiUtili.logEccezioni and returns the vector as
 * filled up to the failure, so an error yields a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe con il metodo di calcolo e le variabili utilizzate dai calcolatori dei gruppi omogenei 57 Classe Ulss e
 * Aziende Ospedaliere
 */
public class CalcoloSG57U extends Calcolo {

	// ---COSTRUTTORE---
	/**
	 * Costruttore
	 * 
	 * @param posiz parametro del tipo Posizione
	 * @param par parametro del tipo Object[]
	 */
	public CalcoloSG57U(Posizione posiz, Object[] par) {
		super(posiz, par);
	}

	/**
	 * Costruttore
	 * 
	 * @param posiz parametro del tipo Posizione
	 */
	public CalcoloSG57U(Posizione posiz) {
		super(posiz);
	}

   /**
    * Metodo per ritornare le descrizioni dei gruppi omogenei
    * 
    * @return array di stringhe con le descrizioni dei gruppi omogenei
    */
   public String[] getDescrizioniGruppiOmogenei() {
      // The array size must equal the highest index assigned plus one, so adding a description
      // means raising 14.
      String[] ret = new String[14];
      ret[0] = "Ambulatori di diagnostica strumentale";
      ret[1] = "Centri di dialisi";
      ret[2] = "Laboratori di base di grandi dimensioni";
      ret[3] = "Laboratori di base di medie dimensioni";
      ret[4] = "Ambulatori specialistici";
      ret[5] = "Servizi di Medicina del lavoro";
      ret[6] = "Laboratori di radiologia tradizionale ed ecografia";
      ret[7] = "Laboratori di analisi cliniche specializzati";
      ret[8] = "Laboratori di radiologia-diagnostica per immagini";
      ret[9] = "Centri di terapie fisiche e riabilitative di piccole dimensioni";
      ret[10] = "Centri di terapie fisiche e riabilitative di grandi dimensioni";
      ret[11] = "Laboratori di base di piccole dimensioni";
      ret[12] = "Poliambulatori";
      ret[13] = "Ambulatori odontoiatrici";
      return ret;
   }

	/**
	 * Metodo per recuperare tutti i dati che vengono aggiunti al risultato SR
	 * 
	 * @return Un vettore con tutti i risultati che non vengono calcolati dai modelli
	 */
	public Vector getAD() {
		// Layout: indexes 0-4 are summed unit counts, 5 is D004 through D008, and 6 is the same
		// sum without D004.
		Vector ret = new Vector();
		try {
			ret.addElement(new Double(getSommaUnitaLocali("B00601"))); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B00701"))); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B00801"))); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B00901"))); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B01401"))); // numero

			ret.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601")
					+ getDoubleValue("D00701") + getDoubleValue("D00801"))); // numero
			ret.addElement(new Double(getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")
					+ getDoubleValue("D00801")));
			// Turns element 6 into a band: 0 when zero, 1 for (0,25], 2 for (25,50], 3 for
			// (50,75], 4 above 75; 30 gives 2. A negative value matches no branch, so nothing is
			// appended and every later index moves down by one.
			if (((Double) ret.elementAt(6)).doubleValue() == 0) {
				ret.addElement(new Double((double) 0)); // dummy
			} else if (((Double) ret.elementAt(6)) > 0 && ((Double) ret.elementAt(6)) <= 25) {
				ret.addElement(new Double((double) 1)); // dummy
			} else if (((Double) ret.elementAt(6)) > 25 && ((Double) ret.elementAt(6)) <= 50) {
				ret.addElement(new Double((double) 2)); // dummy
			} else if (((Double) ret.elementAt(6)) > 50 && ((Double) ret.elementAt(6)) <= 75) {
				ret.addElement(new Double((double) 3)); // dummy
			} else if (((Double) ret.elementAt(6)) > 75) {
				ret.addElement(new Double((double) 4)); // dummy
			}

			// Index 8; then 9 sums D011 through D015, 10 is D019, 11 sums D020 through D022, 12 is
			// D023 and 13 is D025.
			ret.addElement(new Double(getDoubleValue("D00901") + getDoubleValue("D01001"))); // numero
			ret
					.addElement(new Double(getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301")
							+ getDoubleValue("D01401") + getDoubleValue("D01501")));
			ret.addElement(new Double(getDoubleValue("D01901")));

			ret.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201")));
			ret.addElement(new Double(getDoubleValue("D02301")));

			ret.addElement(new Double(getDoubleValue("D02501")));

			// Index 14 bands D02501 with the same limits as index 7, reading the field directly
			// rather than the vector.
			if (getDoubleValue("D02501") == 0) {
				ret.addElement(new Double((double) 0)); // dummy

			} else if (getDoubleValue("D02501") > 0 && getDoubleValue("D02501") <= 25) {
				ret.addElement(new Double((double) 1)); // dummy
			} else if (getDoubleValue("D02501") > 25 && getDoubleValue("D02501") <= 50) {
				ret.addElement(new Double((double) 2)); // dummy
			} else if (getDoubleValue("D02501") > 50 && getDoubleValue("D02501") <= 75) {
				ret.addElement(new Double((double) 3)); // dummy
			} else if (getDoubleValue("D02501") > 75) {
				ret.addElement(new Double((double) 4)); // dummy
			}
			// Indexes 15 and 16.
			ret.addElement(new Double(getDoubleValue("D02801"))); // numero
			ret.addElement(new Double(getDoubleValue("D03301")));

			// Index 17 is 1 only when D019+D025+D027 exceeds 80 (50+20+15=85 passes), D037 equals
			// 1 and the D034 to D066 sum is exactly 1, so the fields other than D037 must add to
			// zero.
			if ((getDoubleValue("D01901") + getDoubleValue("D02501") + getDoubleValue("D02701") > 80)
					&& getDoubleValue("D03701") == 1 && (getDoubleValue("D03401") + getDoubleValue("D03501")
							+ getDoubleValue("D03601") + getDoubleValue("D03701") + getDoubleValue("D03801")
							+ getDoubleValue("D03901") + getDoubleValue("D04001") + getDoubleValue("D04101")
							+ getDoubleValue("D04201") + getDoubleValue("D04301") + getDoubleValue("D04401")
							+ getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701")
							+ getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001")
							+ getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301")
							+ getDoubleValue("D05401") + getDoubleValue("D05501") + getDoubleValue("D05601")
							+ getDoubleValue("D05701") + getDoubleValue("D05801") + getDoubleValue("D05901")
							+ getDoubleValue("D06001") + getDoubleValue("D06101") + getDoubleValue("D06201")
							+ getDoubleValue("D06301") + getDoubleValue("D06401") + getDoubleValue("D06501") + getDoubleValue("D06601")) == 1) {
				ret.addElement(new Double((double) 1)); // dummy
			} else {
				ret.addElement(new Double((double) 0)); // dummy
			}

			// Index 18 applies the same test, but with D009+D024+D025+D027 against 80 and D056 as
			// the field that must equal 1.
			if ((getDoubleValue("D00901") + getDoubleValue("D02401") + getDoubleValue("D02501") + getDoubleValue("D02701")> 80)
					&& getDoubleValue("D05601") == 1 && (getDoubleValue("D03401") + getDoubleValue("D03501")
							+ getDoubleValue("D03601") + getDoubleValue("D03701") + getDoubleValue("D03801")
							+ getDoubleValue("D03901") + getDoubleValue("D04001") + getDoubleValue("D04101")
							+ getDoubleValue("D04201") + getDoubleValue("D04301") + getDoubleValue("D04401")
							+ getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701")
							+ getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001")
							+ getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301")
							+ getDoubleValue("D05401") + getDoubleValue("D05501") + getDoubleValue("D05601")
							+ getDoubleValue("D05701") + getDoubleValue("D05801") + getDoubleValue("D05901")
							+ getDoubleValue("D06001") + getDoubleValue("D06101") + getDoubleValue("D06201")
							+ getDoubleValue("D06301") + getDoubleValue("D06401") + getDoubleValue("D06501") + getDoubleValue("D06601")) == 1) {
				ret.addElement(new Double((double) 1)); // dummy
			} else {
				ret.addElement(new Double((double) 0)); // dummy
			}

			// Index 19 takes D075 as a percentage of D003: 40 and 200 give 80.
			ret.addElement(new Double(getDoubleValue("D07501") * getDoubleValue("D00301") / 100));

			// Index 20 holds the raw D089 and index 21 its band, with the same limits as above.
			ret.addElement(new Double(getDoubleValue("D08901")));

			if (getDoubleValue("D08901") == 0) {
				ret.addElement(new Double((double) 0)); // dummy
			} else if (getDoubleValue("D08901") > 0 && getDoubleValue("D08901") <= 25) {
				ret.addElement(new Double((double) 1)); // dummy
			} else if (getDoubleValue("D08901") > 25 && getDoubleValue("D08901") <= 50) {
				ret.addElement(new Double((double) 2)); // dummy
			} else if (getDoubleValue("D08901") > 50 && getDoubleValue("D08901") <= 75) {
				ret.addElement(new Double((double) 3)); // dummy
			} else if (getDoubleValue("D08901") > 75) {
				ret.addElement(new Double((double) 4)); // dummy
			}

			// Indexes 22 and 23 read the second column of their fields.
			ret.addElement(new Double(getDoubleValue("D07702")));
			ret.addElement(new Double(getDoubleValue("D08202")));

			// Indexes 24 to 29; the first two add columns 01 and 03 of the same row.
			ret.addElement(new Double(getDoubleValue("E00901") + getDoubleValue("E00903")));
			ret.addElement(new Double(getDoubleValue("E01001") + getDoubleValue("E01003")));
			ret.addElement(new Double(getDoubleValue("E01201")));
			ret.addElement(new Double(getDoubleValue("E01301")));
			ret.addElement(new Double(getDoubleValue("E01401")));
			ret.addElement(new Double(getDoubleValue("E01501")));

		} catch (Exception e) {
			// The vector returned after a failure holds only the elements appended before it.
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}

	/**
	 * Metodo per recuperare i risultati per il modello di regressione
	 * 
	 * @return Vector con i dati
	 */
	public Vector getRegressione() {
		Vector ret = new Vector();
		try {

			// Sums, over the five pairs D067 to D071, column 02 minus column 01 floored at zero,
			// counted only when both columns are positive: 10 and 25 add 15, while a pair with a
			// zero adds nothing.
			double utenzaTotalePaga = 0;
			if (getDoubleValue("D06701") > 0 && getDoubleValue("D06702") > 0) {
				utenzaTotalePaga = Math.max(0, getDoubleValue("D06702") - getDoubleValue("D06701"));
			} else {
				utenzaTotalePaga = 0;
			}
			if (getDoubleValue("D06801") > 0 && getDoubleValue("D06802") > 0) {
				utenzaTotalePaga += Math.max(0, getDoubleValue("D06802") - getDoubleValue("D06801"));
			}
			if (getDoubleValue("D06901") > 0 && getDoubleValue("D06902") > 0) {
				utenzaTotalePaga += Math.max(0, getDoubleValue("D06902") - getDoubleValue("D06901"));
			}
			if (getDoubleValue("D07001") > 0 && getDoubleValue("D07002") > 0) {
				utenzaTotalePaga += Math.max(0, getDoubleValue("D07002") - getDoubleValue("D07001"));
			}
			if (getDoubleValue("D07101") > 0 && getDoubleValue("D07102") > 0) {
				utenzaTotalePaga += Math.max(0, getDoubleValue("D07102") - getDoubleValue("D07101"));
			}

			double incidenza = 0;
			// Share of F001 covered by D001 percent plus utenzaTotalePaga: D001=20, F001=1000 and
			// utenza 0 give 200/1000*100 = 20, so x = 0.8. A non-positive denominator leaves
			// incidenza at 0 and x at 1.
			if (getDoubleValue("F00101") + utenzaTotalePaga > 0) {
				incidenza = ((getDoubleValue("D00101") * getDoubleValue("F00101") / 100) + utenzaTotalePaga)
						/ (getDoubleValue("F00101") + utenzaTotalePaga) * 100;
			}

			// ----moltiplicatore per Sociprod e derivate-----
			double x = (100 - incidenza) / 100;
			// With D001 zero or negative the multiplier is 1 whatever utenzaTotalePaga is.
			if (getDoubleValue("D00101") <= 0) {
				x = 1;
			}
			// ------------------------------------------------

			// Costi di produzione:
			double costi = getCvProd();
			// Each cost is written into its named model before addRegr receives that model; the
			// same figures, scaled by x, then feed the vector.
			setValueInAlvirexModel("CvProd", costi);
			addRegr(getModel("CvProd"));
			// Costo Stipendi F12:
			double stipendi = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", stipendi);
			addRegr(getModel("SpeseLavDip"));
			// Acquisti da servizi:
			double serv = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", serv);
			addRegr(getModel("SpeseAcqSer"));


			// Index 0 is floored at zero, so index 1 can take the logarithm only when it is
			// strictly positive.
			ret.addElement(new Double(Math.max(0, costi * x))); // InDiFoCoP

			if ((Double) ret.elementAt(0) > 0) {
				ret.addElement(new Double(log10((Double) ret.elementAt(0)))); // log InDiFoCoP
			} else {
				ret.addElement(new Double((double) 0)); // dummy
			}
			// Index 2 drops negative production costs instead of letting them reduce the service
			// purchases.
			if (costi < 0) {
				ret.addElement(new Double(serv * x)); // costi di produzione negativi: solo F016
			} else {
				ret.addElement(new Double((costi + serv) * x)); // altrimenti COSTI_PRODUZIONE+F016
			}

			// Index 3 is the logarithm of index 2, or 0 when index 2 is not positive.
			if ((Double) ret.elementAt(2) > 0) {
				ret.addElement(new Double(log10((Double) ret.elementAt(2))));
			} else {
				ret.addElement(new Double((double) 0)); // dummy
			}

			// Indexes 4 and 5.
			ret.addElement(new Double(serv * x));

			ret.addElement(new Double(stipendi * x));

			// Acquisto di beni sanitari:
			ret.addElement(new Double(getDoubleValue("F02901") * x));
			// The model receives the unscaled F02901, while index 6 holds it multiplied by x.
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			// Index 7 is the square root of index 6, guarded so that a zero or negative value
			// gives 0.
			if ((Double) ret.elementAt(6) > 0) {
				ret.addElement(new Double(Math.sqrt((Double) ret.elementAt(6))));
			} else {
				ret.addElement(new Double((double) 0)); // dummy
			}

			// Index 8, then indexes 9 to 11 with the same unit sums that open getAD, here scaled
			// by x.
			ret.addElement(new Double(getSociFam(3) * x));

			ret.addElement(new Double(getSommaUnitaLocali("B00601") * x)); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B00701") * x)); // numero
			ret.addElement(new Double(getSommaUnitaLocali("B00801") * x)); // numero

			// Indexes 12 to 16: D028 alone, D029 to D031, their sum together with D028, D032 and
			// D086, all scaled by x.
			ret.addElement(new Double(getDoubleValue("D02801") * x));

			ret
					.addElement(new Double((getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101"))
							* x));

			ret
					.addElement(new Double((getDoubleValue("D02801") + getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101"))
							* x));

			ret.addElement(new Double(getDoubleValue("D03201") * x));

			ret.addElement(new Double(getDoubleValue("D08601") * x));

		} catch (Exception e) {
			// As in getAD, the returned vector holds only the elements appended before the
			// failure.
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}

}
