package calcolo;
import java.util.Hashtable;
import java.util.Vector;
import modelSession.Posizione;

public class CalcoloAS {

	/**
	 * Each correttivo overwrites this field with its own N codes before calling
	 * caricaHashtablePerSpalmoResti.
	 */
	private String[] codici = null;
	private Hashtable spalmoResti = null;
	private Hashtable codiciResti = null;
	private Vector listaStudi = null;
	private double[] CV = null;
	private String[] listaCvCvProd = null;
	private double[] listaCoefficentiCostoDelVenduto = null;
	private double[] listaPercentualiRicavi = null;
	private double[] listaPercentualiRicavi_F12 = null;
	private double[] listaCoefficentiContabileMagazzino = null;
	private double[][] listaCoefficentiContabile = null;
	/**
	 * This is a field, not a local variable, so every call made inside a study loop can see which
	 * study is current.
	 */
	private int indiceStudio = 0;

	/**
	 * Il residuo NON va spalmato.
	 * La correzione riguarda solo gli studi SG69U.
	 */
	private void correttivoEsistenzeInizialiEFinaliProdottiFiniti(){
		try{
			if(getValN("N02101")!=0 || getValN("N02301")!=0){

				codici = new String[]{"N02101","N02301"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiEsistenzeRimanenzeProdottiFiniti();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					// Column 3 of each listaStudi entry holds the study code, and it is compared
					// case-insensitively.
					if(((String)(((Object[])listaStudi.elementAt(indiceStudio))[3])).equalsIgnoreCase("SG69U")){
						p = getPosizione(indiceStudio);
						scriviTrace("");
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						for(int i=0;i<campi.length;i++){
							cod = campi[i][0];
							codN = campi[i][1];
							scriviTrace(codN+" = "+(int)getValN(codN));
							// No remainder is recorded here and correggeValoriCampiSpalmati is
							// never called. This matches the rule that the residue is not spread.
							val = getVal(cod) + getValN(codN) * listaPercentualiRicavi[indiceStudio];
							scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+Math.round(val));
							setVal(cod,val,codN);
						}
					}
				}
			} else {
				scriviTrace("I campi N02101 e N02301 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Il resto va spalmato.
	 */
	private void correttivoF16(){
		try{
			if(getValN("N02901")!=0 || getValN("N02902")!=0){

				scriviTrace("INIZIO - Calcola ricavo totale e percentuale ricavi per studio per spalmo F16");
				// The revenue total and the per-study percentages are refreshed before they are
				// used, so later steps read the current listaPercentualiRicavi.
				this.calcolaRicavoTotale();
				this.calcolaPercentualeRicavoPerStudio();
				scriviTrace("FINE - Calcola ricavo totale e percentuale ricavi per studio per spalmo F16");

				codici = new String[]{"N02901","N02902"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[] campi = new String[]{"F00201","F00202"};
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);
					for(int i=0;i<campi.length;i++){
						cod = campi[i];
						codN = codici[i];
						scriviTrace(codN+" = "+(int)getValN(codN));
						val = getVal(cod) + getValN(codN) * listaPercentualiRicavi[indiceStudio];
						((double[])spalmoResti.get(codN))[indiceStudio] = (val - getVal(cod)) > 0 ? (val - getVal(cod)) : 0;
						((String[])codiciResti.get(codN))[indiceStudio] = cod;
						// The trace and the recorded increment read getVal(cod) before setVal
						// runs, so they see the value from before the correction.
						scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+Math.round(val));
						setVal(cod,val,codN);
					}
				}
				// This runs only after the loop has filled spalmoResti for every study.
				correggeValoriCampiSpalmati();
			} else {
				scriviTrace("I campi N02901 e N02902 sono uguali a 0.");
				// Even with no correction, each study's fields are written back with their own
				// values, linked to their N codes.
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F00201",getVal("F00201"),"N02901");
					setVal("F00202",getVal("F00202"),"N02902");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The multiplicative factor depends on the correction coefficient.
	 */
	private void correttivoRibaltamentoContabile(){
		try{
			if(getValN("N02501")!=0 || getValN("N02601")!=0 || getValN("N02701")!=0 || getValN("N02801")!=0){

				codici = new String[]{"N02501","N02601","N02701","N02801"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiContabile();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);
					for(int i=0;i<campi.length;i++){
						cod = campi[i][0];
						codN = campi[i][1];
						scriviTrace("");
						scriviTrace(codN+" = "+(int)getValN(codN));
						scriviTrace("Coefficiente = "+listaCoefficentiContabile[indiceStudio][i]);

						double val1 = 0D;
						if(cod.trim().equalsIgnoreCase("F01901")){// se il campo da correggere e' il F01901
							double denominatore_F12 = this.getDenominatoreContabile_F12(i);
							// When the F12 denominator is not positive, F01901 is left unchanged
							// and no remainder is recorded for that study. This also avoids
							// dividing by zero.
							if(denominatore_F12>0){
								val1 = calcolaCorrettivo(getVal(cod), getValN(codN), listaPercentualiRicavi_F12[indiceStudio], listaCoefficentiContabile[indiceStudio][i], denominatore_F12);
								((double[])spalmoResti.get(codN))[indiceStudio] = (val1 - getVal(cod)) > 0 ? (val1 - getVal(cod)) : 0;
								((String[])codiciResti.get(codN))[indiceStudio] = cod;
								scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi_F12[indiceStudio]*listaCoefficentiContabile[indiceStudio][i]/denominatore_F12));
								scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
								setVal(cod,val1,codN);
							} else {
								scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
							}
						} else {
							double denominatore = this.getDenominatoreContabile(i);
							val1 = calcolaCorrettivo(getVal(cod), getValN(codN), listaPercentualiRicavi[indiceStudio], listaCoefficentiContabile[indiceStudio][i], denominatore);
							((double[])spalmoResti.get(codN))[indiceStudio] = (val1 - getVal(cod)) > 0 ? (val1 - getVal(cod)) : 0;
							((String[])codiciResti.get(codN))[indiceStudio] = cod;
							scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiContabile[indiceStudio][i]/denominatore));
							scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
							setVal(cod,val1,codN);
						}
					}
				}
				correggeValoriCampiSpalmati();
			} else {
				codici = new String[]{"N02501","N02601","N02701","N02801"};

				String[][] campi = caricaCampiContabile();
				azzeraPannelloDistribuzioneQuadroN(codici, campi);
				scriviTrace("I campi da N02501 a N02801 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Ribalta N02001 e N02201 sui campi di magazzino in base a percentuale ricavi e coefficiente; il resto va spalmato.
	 */
	private void correttivoRibaltamentoContabileMagazzino(){
		try{
			if(getValN("N02001")!=0 || getValN("N02201")!=0){

				codici = new String[]{"N02001","N02201"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiContabileMagazzino();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Coefficiente = "+listaCoefficentiContabileMagazzino[indiceStudio]);
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);

					double denominatore = this.getDenominatore(listaPercentualiRicavi , listaCoefficentiContabileMagazzino);
					scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiContabileMagazzino[indiceStudio]/denominatore));

					for(int i=0;i<campi.length;i++){

						cod = campi[i][0];
						codN = campi[i][1];

						val = this.calcolaCorrettivo(this.getVal(cod), this.getValN(codN), listaPercentualiRicavi[indiceStudio], listaCoefficentiContabileMagazzino[indiceStudio], denominatore);
						((double[])spalmoResti.get(codN))[indiceStudio] = (val - getVal(cod)) > 0 ? (val - getVal(cod)) : 0;
						((String[])codiciResti.get(codN))[indiceStudio] = cod;

						scriviTrace(codN+" = "+(int)getValN(codN));
						scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+(int)Math.round(val));

						setVal(cod,val,codN);
					}
				}
				// This runs only after every study has recorded its positive increments.
				correggeValoriCampiSpalmati();
			} else {
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F01201",getVal("F01201"),"N02001");
					setVal("F01301",getVal("F01301"),"N02201");
				}
				scriviTrace("I campi N02001 e N02201 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * N02401 copre prima i CV negativi; l'eventuale residuo viene poi ribaltato sul costo del venduto degli studi.
	 */
	private void correttivoRibaltamentoCostoDelVenduto(){
		try{
			// A zero or negative N02401 takes the else branch.
			if(getValN("N02401")>0){

				codici = new String[]{"N02401"};
				caricaHashtablePerSpalmoResti(codici);

				CV = new double[listaStudi.size()];
				double val;
				double resto = getValN("N02401");

				Posizione p;
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){// calcolo il CV
					// Here CV = F01201 + F01401 - F01301, and CVPROD studies also add F01501. For
					// example, 100 + 50 - 180 = -30.
					CV[indiceStudio] = getVal("F01201")+getVal("F01401")-getVal("F01301");
					if(listaCvCvProd[indiceStudio].trim().equalsIgnoreCase("CVPROD")){
						CV[indiceStudio] += getVal("F01501");// aggiungo l'F01501
						p = getPosizione(indiceStudio);
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						scriviTrace("Aggiunto F01501 (CVPROD) = "+getVal("F01501"));
					}
					// The CV is still computed for every study after resto reaches 0. Only the
					// covering step is skipped.
					if(resto>0){// se resto e' 0 non entro
						val = CV[indiceStudio];
						if(val<0 && resto>0){
							p = getPosizione(indiceStudio);
							scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
							scriviTrace("--------------------");
							scriviTrace("CV = "+(int)val);
							scriviTrace("--------------------");
							// With resto 100, a CV of -150 becomes -50 and resto drops to 0.
							if((val*-1)>resto){
								scriviTrace("N02401 = "+(int)resto+" - "+(int)resto+" = "+0);
								CV[indiceStudio] = val + resto;
								resto = 0;
							} else {
								scriviTrace("N02401 = "+resto+val+" = "+((int)resto+val));
								CV[indiceStudio] = 0;
								resto += val;
							}
						}
					}
				}
				// The uncovered residue replaces N02401, so the check below and the spreading see
				// only what the negative CVs did not absorb.
				setValN("N02401",resto);// residuo non coperto dai CV negativi
				double denominatore = 0D;
				double val1 = 0D;
				if(getValN("N02401")>0){
					for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
						val = CV[indiceStudio];

						p = getPosizione(indiceStudio);
						scriviTrace("");
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						scriviTrace("Coefficiente = "+listaCoefficentiCostoDelVenduto[indiceStudio]);
						scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);

						denominatore = this.getDenominatore(listaPercentualiRicavi , listaCoefficentiCostoDelVenduto);
						scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiCostoDelVenduto[indiceStudio]/denominatore));
						// resto equals the N02401 just written back, and the result is spread onto
						// the possibly adjusted CV, not onto F01401.
						val1 = this.calcolaCorrettivo(CV[indiceStudio], resto, listaPercentualiRicavi[indiceStudio], listaCoefficentiCostoDelVenduto[indiceStudio], denominatore);

						((double[])spalmoResti.get("N02401"))[indiceStudio] = (val1 - val) > 0 ? (val1 - val) : 0;
						((String[])codiciResti.get("N02401"))[indiceStudio] = "F01401";

						// CV is a field, so the spread values stay available after this method
						// returns.
						CV[indiceStudio] = val1;// metto il nuovo CV spalmato dentro al vettore dei CV
						scriviTrace("Costo del venduto = "+(int)val+" + "+(int)Math.round(val1-val)+" = "+(int)Math.round(val1));
					}
				}
				scriviTrace("_______________________________________________________________________");
				scriviTrace("Inizio correttivoAcquisti");
				// This runs whenever N02401 started positive, even if the negative CVs absorbed
				// all of it.
				this.correttivoAcquisti();
				scriviTrace("Fine correttivoAcquisti");
				scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
			} else {
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F01401",getVal("F01401"),"N02401");
				}
				scriviTrace("Il campo N02401 e' uguale a 0");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
