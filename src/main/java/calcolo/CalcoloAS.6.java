package calcolo;

import beansModel.ButtonModel;
import beansModel.AlvirexModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;
import java.util.Hashtable;
import java.util.Vector;

import modelSession.EsitoAS;
import modelSession.Posizione;

public class CalcoloAS {
	
	private String[][] datiTotali=null;
	private String [] codici=null;
	private Hashtable spalmoResti=null;
	private Hashtable codiciResti=null;
    private boolean flagCongruo;
    private IndiceAS[] indiciAS=null;
    private Vector listaStudi = null;
    private Vector listaCalcoliTotale=null;
    private double[] listaCoefficentiPersonale=null;
    private double[] listaPercentualiRicavi=null;
    private double[] listaPercentualiRicavi_N08=null;
    private double[] listaPercentualiRicavi_N05=null;
    private double[] listaPercentualiRicavi_N06=null;
    private double[] listaPercentualiRicavi_N10=null;
    private double[] listaPercentualiRicavi_F12=null;
    private EsitoAS esitoAS=null;
    private double[][] listaCoefficentiContabile=null;
    private double[][] valore=null;
    private int indiceStudio=0;
    /**
     * NaN until a calculation assigns it, so the getters return NaN before then.
     */
    private double aliquotaMedia=Double.NaN;
    private double ivaRicavoStimato=Double.NaN;
    private double ivaRicavoMinimo=Double.NaN;
    

    
	private void correttivoRibaltamentoPersonaleGiornate() {
		try {
			// If any of the ten fields is non-zero, all ten are recomputed for every study.
			if (getValN("N00101") == 0 && getValN("N00201") == 0
				&& getValN("N00301") == 0 && getValN("N00401") == 0 && getValN("N00501") == 0
				&& getValN("N00601") == 0 && getValN("N00701") == 0 && getValN("N00801") == 0
				&& getValN("N00901") == 0 && getValN("N01001") == 0) {
				// campi da N00101 a N01001 tutti a zero: i valori vengono riscritti invariati
				String campo = null;
				String campoN = null;
				String[][] codici = null;
				indiceStudio = 0;
				// The field indiceStudio is the counter here. It is reset to 0 before each loop
				// and left equal to listaStudi.size() afterwards.
				while (indiceStudio < listaStudi.size()) {
					codici = caricaCampiPersonaleGiornate();
					for (int i = 0; i < codici.length; i++) {
						campo = codici[i][0];
						campoN = codici[i][1];
						setVal(campo, getVal(campo), campoN);
					}
					indiceStudio++;
				}
				scriviTrace("I campi da N00101 a N01001 sono uguali a 0.");
				return;
			}

			// Assigns the field codici. The String[][] variables named codici inside the branch
			// and the loop are separate locals.
			codici = new String[] { "N00101", "N00201", "N00301", "N00401", "N00501", "N00601",
				"N00701", "N00801", "N00901", "N01001" };
			caricaHashtablePerSpalmoResti(codici);

			String campo = "";
			String campoN = "";
			double sommaNulla = 0;
			
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
				Posizione posizione = getPosizione(indiceStudio);

				scriviTrace("");
				scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
				scriviTrace("Coefficiente = " + listaCoefficentiPersonale[indiceStudio]);
				scriviTrace("Percentuale ricavi = " + listaPercentualiRicavi[indiceStudio]);
				scriviTrace("Percentuale ricavi N05 = " + listaPercentualiRicavi_N05[indiceStudio]);
				scriviTrace("Percentuale ricavi N06 = " + listaPercentualiRicavi_N06[indiceStudio]);
				scriviTrace("Percentuale ricavi N08 = " + listaPercentualiRicavi_N08[indiceStudio]);
				scriviTrace("Percentuale ricavi N10 = " + listaPercentualiRicavi_N10[indiceStudio]);
				String[][] codici = caricaCampiPersonaleGiornate();
				double sommaValori = 0;
				double valoreTotale=0;
				double denominatore=0;
                double percentuale=0;
                double nuovoValore = 0;
                double resto = 0;
				for (int i = 0; i < codici.length; i++) {
					campo = codici[i][0];
					campoN = codici[i][1];
					
					scriviTrace("");
					scriviTrace(campoN + " = " + (int) getValN(campoN));

					// N00501, N00601, N00801 and N01001 each use their own percentage array; every
					// other field uses listaPercentualiRicavi.
					if (campoN.equalsIgnoreCase("N00501")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N05,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N05[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N05 = " +
                                String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio]) / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N05 = 0");                         
                    }
					else if (campoN.equalsIgnoreCase("N00601")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N06,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N06[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N06 = " +String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio]) / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N06 = 0");
                    }
					else if (campoN.equalsIgnoreCase("N00801")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N08,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N08[indiceStudio];
                            if (denominatore != 0)
                                scriviTrace("Fattore moltiplicativo N08 = " +String.valueOf((percentuale * 
                                        listaCoefficentiPersonale[indiceStudio]) / denominatore));
                            else
                                scriviTrace("Fattore moltiplicativo N08 = 0");
                    }
					else if (campoN.equalsIgnoreCase("N01001")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N10, listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N10[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N10 = " +
                                String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio])
                                        / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N10 = 0");
                    }
					else {
						
						// With a zero denominator, this double division yields Infinity or NaN
						// rather than an exception, and the same denominator is passed on to
						// calcolaCorrettivo.
						denominatore = getDenominatore(listaPercentualiRicavi, listaCoefficentiPersonale);
						percentuale = listaPercentualiRicavi[indiceStudio];
						scriviTrace("Fattore moltiplicativo = " +
								String.valueOf((percentuale * 
								listaCoefficentiPersonale[indiceStudio])
										/ denominatore));
					}

					nuovoValore = calcolaCorrettivo(getVal( 
							campo), getValN(campoN), 
							percentuale, listaCoefficentiPersonale[indiceStudio], denominatore);
					// un resto negativo viene forzato a 0
					resto = nuovoValore - getVal(campo);
					(( double[]) (spalmoResti.get(campoN)))[indiceStudio] = ( resto > 0 ) ? resto : 0;
					(( String[]) (codiciResti.get(campoN)))[indiceStudio] = campo;
					scriviTrace(campo + " = " + (int) getVal(campo)
							+ " + "
							+ (int) (Math.round( nuovoValore)
							- getVal(campo))
							+ " = "
							+ Math.round(nuovoValore));
					setVal(campo, nuovoValore, campoN);
				}

				indiceStudio++;
            }
            
			// Called only after every study has been processed, when spalmoResti holds the
			// remainders of all studies.
			correggeValoriCampiSpalmati();

		} catch (Exception e) {
			// Any exception stops the remaining studies; values already written by setVal stay
			// written.
			e.printStackTrace();
		}
	}

	private void correttivoRibaltamentoPersonaleNumero() {
		int numCampi = 9;
		Vector codici = null;
		// One row per field from N011 to N019 and one column per study.
		double[][] resti=new double [numCampi][listaStudi.size()];
		double[][] restiSpalmati=new double [numCampi][listaStudi.size()];
		
		if (
			getValN( "N01101")==0 && getValN( "N01201")==0 && 
			getValN( "N01301")==0 && getValN( "N01401")==0 && 
			getValN( "N01501")==0 && getValN( "N01601")==0 && 
			getValN( "N01701")==0 && getValN( "N01801")==0 && 
			getValN( "N01901")==0) {
			// In the all-zero case each study's fields are written back with their current values,
			// so setVal still runs for every field.
			codici=caricaCampiPersonaleNumero();
			String campo = null;
			String campoN = null;
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
					String[][] codiciTemp=((String[][]) codici.elementAt(indiceStudio));
					for (int i = 0; i < codiciTemp.length; i++) {
						campo = codiciTemp[i][0];
						campoN = codiciTemp[i][1];
						setVal(campo, getVal(campo), campoN);
				}
				indiceStudio++;
			}
			scriviTrace("I campi da N01101 a N01901 sono uguali a 0.");
		} else {
			codici=caricaCampiPersonaleNumero();
			valore= new double[numCampi][listaStudi.size()];
			for (int i = 0; i < numCampi; i++) {
				double sommaCampi = 0.0;
				double sommaValori = 0.0;
				double valoreTotale = 0.0;

                // This local indiceStudio shadows the field only within the loop; the while loops
                // below use the field.
                for (int indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
                    try {
                        
						sommaCampi +=  Double.valueOf(getPosizione(indiceStudio).getCampo( ((String[][]) codici.elementAt(indiceStudio))[i] [0]).getValue()).doubleValue();
						valoreTotale =  getValN(  ((String[][]) codici.elementAt(indiceStudio))[i] [1]);
										
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
					// This is parsed outside the try above, so a value that is not a number throws
					// out of the method instead of being printed and skipped.
					double valoreAttuale =Double.valueOf(
							getPosizione(indiceStudio).getCampo ( ( ((String[][])
							codici.elementAt(indiceStudio))[i][0]) ).getValue()).doubleValue();
					// The int cast truncates toward zero, so the study shares can add up to less
					// than the field total. Example: a total of 10 with percentages 0.35, 0.35 and
					// 0.3 gives 3 + 3 + 3 = 9, leaving 1 to distribute.
					int decrementoNelCalcoloStudio= (int)(valoreTotale * listaPercentualiRicavi[indiceStudio]);
					resti[i][indiceStudio]=decrementoNelCalcoloStudio;
					restiSpalmati[i][indiceStudio]=decrementoNelCalcoloStudio;
					valore[i][indiceStudio] =  (double) (decrementoNelCalcoloStudio + valoreAttuale);
				}

				for (int indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
					sommaValori = sommaValori + valore[i][indiceStudio];
				}

				scriviTrace("");
				// Field names in the trace come from the first study's code table.
				scriviTrace( ((String[][]) codici.elementAt(0))[i][1]
						+ " " + (int) valoreTotale);

				indiceStudio=0;
				while (indiceStudio < listaStudi.size()) {
					Posizione posizione = getPosizione(indiceStudio);
					scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")"  
							+ ((String[][]) codici.elementAt(indiceStudio))[i][0]
							+ " = " + (int) valore[i][indiceStudio]);
					indiceStudio++;
				}

				// valoreTotale here holds the value read for the last study. The condition holds
				// only when truncation lost units, and intValue drops any fraction of the
				// remainder.
				if ((sommaCampi + valoreTotale) > sommaValori) {
					int resto = new Double(sommaCampi + valoreTotale - sommaValori)
							.intValue();
					scriviTrace("Resto da distribuire: " + resto);
					// The returned matrix replaces restiSpalmati as a whole, and that matrix is
					// what gets passed to correttivoRibaltamentoPersonalePercentuale at the end.
					restiSpalmati=spalmaResti(resto,resti, i, valoreTotale);

				}
			}

			try {
				
				indiceStudio=0;
				while (indiceStudio < listaStudi.size()) {
					Posizione posizione = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
					for (int i = 0; i < numCampi; i++) {
						scriviTrace(( (String[][]) codici.elementAt(indiceStudio) )[i][1] + " - " +
								( (String[][]) codici.elementAt(indiceStudio) )[i][0] + " = " +
								(int)valore[i][indiceStudio] );

						setVal((( (String[][]) codici.elementAt(indiceStudio) )[i][0]),
								valore[i][indiceStudio],
								(( (String[][]) codici.elementAt(indiceStudio) )[i][1]));
					}
					indiceStudio++;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		scriviTrace("Fine correttivoRibaltamentoPersonaleNumero");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		scriviTrace("_______________________________________________________________________"
				);
		scriviTrace("Inizio correttivoRibaltamentoPersonalePercentuale");
		// This runs after both branches. After the all-zero branch, restiSpalmati is still all
		// zeros.
		correttivoRibaltamentoPersonalePercentuale(restiSpalmati);
		scriviTrace("Fine correttivoRibaltamentoPersonalePercentuale");
		scriviTrace(
			"\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
	}

	private void correttivoRibaltamentoPersonalePercentuale(double[][] resti) {
		
		if (
		getValN( "N01302")==0 && getValN( "N01402")==0 && 
		getValN( "N01502")==0 && getValN( "N01602")==0 && 
		getValN( "N01702")==0 && getValN( "N01802")==0) {
			
			// campi da N01302 a N01802 tutti a zero: i valori vengono riscritti invariati
			String campo = null;
			String campoN = null;
            Vector codici = null;
			// Same rewrite as in the other correttivi: every study keeps its current values, and
			// restiSpalmati is not read.
			codici=caricaCampiPersonalePercentuale();
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
					String[][] codiciTemp=((String[][]) codici.elementAt(indiceStudio));
					for (int i = 0; i < codiciTemp.length; i++) {
						campo = codiciTemp[i][0];
						campoN = codiciTemp[i][1];
						setVal(campo, getVal(campo), campoN);
					}
				 indiceStudio++;
			}
		
			scriviTrace("I campi da N01302 a N01802 sono uguali a 0.");
			return;
		}
		// Six fields, N01302 to N01802.
		int numCampi=6;
		Vector codici = null;
		
		codici=caricaCampiPersonalePercentuale();
        double[][] restiSpalmati=new double [numCampi][listaStudi.size()];
		valore=new double[numCampi][listaStudi.size()];
		
		
		for (int i = 0; i < numCampi; i++) {
            double sommaValori=0;
            double sommaCampi=0;
            double valoreTotale=0; 
			double percentuale=0;
							
			for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
				try {
						sommaCampi +=  Double.valueOf(getPosizione(indiceStudio).getCampo( ((String[][]) codici.elementAt(indiceStudio))[i][0]).getValue()).doubleValue();
						// The divisor field is named by the first five characters plus "1", so
						// "N01402" reads "N01401".
						valoreTotale=getValN(((String[][]) codici.elementAt(indiceStudio))[i][1]);
						// valore del campo corrispondente con suffisso "1"
						percentuale=(getValN (((String[][]) codici.elementAt(indiceStudio))[i][1].substring(0,5)
											+"1"));
										
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				double valoreAttuale = Double.valueOf(getPosizione(indiceStudio).
						getCampo( ( ((String[][]) 
						codici.elementAt(indiceStudio))[i][0])) .getValue()).
						doubleValue();
                        
				// The share scales row i+2 of the incoming remainders by this field's total over
				// its "...01" total. Rows 2 to 7 of the nine rows from
				// correttivoRibaltamentoPersonaleNumero therefore line up with N01302 to N01802.
				// Example: N01302 = 20, N01301 = 40 and remainder 6 give (int)(20 / 40 * 6) = 3.
				int decrementoNelCalcoloStudio= (int) 
						(valoreTotale / percentuale * 
						resti[i+2][indiceStudio]);
                        
				restiSpalmati[i][indiceStudio]=decrementoNelCalcoloStudio;
				valore[i][indiceStudio] =  (decrementoNelCalcoloStudio + valoreAttuale);
	}
							
				
	for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
		sommaValori= sommaValori + valore[i][indiceStudio];
	}
				
				
	scriviTrace("");
	scriviTrace(((String[][]) codici.elementAt(0))[i][1]+" "+(int) valoreTotale);
	indiceStudio=0;
while (indiceStudio<listaStudi.size()) {
	Posizione posizione = getPosizione(indiceStudio);
	scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")"  
												+((String[][]) codici.elementAt(indiceStudio))[i][0]+" = "+
												(int) valore[i][indiceStudio]);
	indiceStudio++;
}

			if ((sommaCampi + valoreTotale)>sommaValori) {
				int resto=new Double (sommaCampi + valoreTotale-sommaValori).intValue();
				scriviTrace("Resto da distribuire: "+resto);
				spalmaRestiPerc(resto,restiSpalmati, i,valoreTotale);
							}
		}
		try {
				
			indiceStudio=0;
			while (indiceStudio<listaStudi.size()) {
				Posizione posizione = getPosizione(indiceStudio);
				scriviTrace("");
				scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
				for (int i=0;i<numCampi;i++) {
					scriviTrace(((String[][]) codici.elementAt(indiceStudio))[i][1]+" - "+
											((String[][]) codici.elementAt(indiceStudio))[i][0]+" = "+(int)
											valore[i][indiceStudio]);
					setVal(
										(((String[][]) codici.elementAt(indiceStudio))[i][0]),
										valore[i][indiceStudio],
										(((String[][]) codici.elementAt(indiceStudio))[i][1]));
				}
				indiceStudio+=1;
			}
		} catch (Exception e){
				e.printStackTrace();
		}
	}
	
	private void creaVettorePerPannelloSpalmi() {

		caricaDescrizioniCampiN();
		caricaValoriCampiN(1);

	}

    /**
     * funzione che restituisce l'aliquota media
     */
	public double getAliquotaMedia () {
		
		return this.aliquotaMedia;
	
	}
    /**
     * funzione che restituisce l'aliquota media formattata
     */
	public String getAliquotaMediaFormattata () {
		return trasformaAliquotaMediaComeSpecifica(this.aliquotaMedia);
	}	
	

	/**
     * funzione che restituisce un Vector contenente i calcoli totali
     */     
	public Vector getCalcoliTotale() {
		return listaCalcoliTotale;
	}

	public String[][] getDatiTotali() {
		return datiTotali;
	}
	
	/**
	 * Sum over all studies of percentage times coefficient. Each study's factor is its own product
	 * divided by this sum, so the factors add up to 1 when the sum is not zero. Example:
	 * percentages 0.6 and 0.4 with coefficients 2 and 1 give 1.6, and study 0 gets 0.6 * 2 / 1.6 =
	 * 0.75. Both arrays need at least listaStudi.size() entries.
	 */
	private double getDenominatore(double[] percentuali,double[] coefficienti) {
        
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += percentuali[indiceStudio] * coefficienti[indiceStudio];
		}
		return denominatore;
	}
	private double getDenominatoreContabile(int riga) {
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += listaPercentualiRicavi[indiceStudio] 
							* listaCoefficentiContabile[indiceStudio][riga];
		}
		return denominatore;
	}
	private double getDenominatoreContabile_F12(int riga) {
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += listaPercentualiRicavi_F12[indiceStudio] 
							* listaCoefficentiContabile[indiceStudio][riga];
		}
		return denominatore;
	}

	protected double getDoubleValue(String sCodice, int numeMyProg)
			throws Exception {
        try {
    	AlvirexModel campo;
        campo = getPosizioneAll(numeMyProg).getCampo(sCodice);
		// A missing field, an unsupported model type or any other failure below is rethrown as a
		// plain Exception after the code is printed; the original cause is not kept.
		if (campo == null)
			throw new Exception();
		if (campo instanceof ValutaNumericModel) {
            // Values whose flagEuro is false are multiplied by the fixed factor; all others are
            // returned unchanged.
            if (((ValutaNumericModel) campo).flagEuro == false)
                return ((ValutaNumericModel) campo).doubleValue()
								* 1.93627;
            else
                return ((ValutaNumericModel) campo).doubleValue();
		}
		else if (campo instanceof NumericModel)
			return ((NumericModel) campo).doubleValue();
		else if (campo instanceof ListModel)
			return ((ListModel) campo).doubleValue();
		else if (campo instanceof ButtonModel)
			return ((ButtonModel) campo).doubleValue();
		else
			throw new Exception();
        } catch (Exception e){
            System.out.println("Codice in errore passato: "+ sCodice);
            throw new Exception();
        }
	}
	
	public EsitoAS getEsitoAS() {
		return esitoAS;
	}

	public boolean getFlagCongruita() {
		return this.flagCongruo;
	}

	public IndiceAS[] getIndici() {
		return indiciAS;
	}

	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}
	
	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}	

}
