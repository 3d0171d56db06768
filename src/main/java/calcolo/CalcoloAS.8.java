package calcolo;
import beansModel.ControlloFormaleException;

import common.IConst;
import common.MetodiUtili;
import java.text.DecimalFormat;
import java.util.Vector;
import modelEntity.CalcoloSet;
import modelEntity.FornituraSet;

import modelSession.EsitoAS;
import modelSession.FornituraAS;
import modelSession.ModelloN;

/**
 * Runs the multi-position calculation: one study-specific Calcolo per position, summed revenues, a
 * congruity flag, cluster indices and an EsitoAS built from this object, with every step traced to
 * TraceAll.txt.
 */
public class CalcoloAS {
	
	
	private DecimalFormat df=null;																																					//Variabile di formattazione					
	
	private String[][] datiTotali=null;
	
	StringBuffer				sb			= new StringBuffer();	
	FornituraSet				fs			= new FornituraSet();
	private double 				ricavoDichiaratoTotale = 0;
	private boolean 			flagCongruo;
	private Vector 				listaStudi = null;																																
	private Vector 				listaStudiTotale = null;																																	
	private ModelloN 			modelloN=null;
	private double 				ricavoMinimo = 0;
	private double 				ricavoStimato = 0;
	private Vector 				listaCalcoliTotale = null;
	private Boolean[]			listaMultiattivita =null;		
	private Vector fattoriCorrettivi=null;		
	private EsitoAS 			esitoAS = null;
	/**
	 * Field rather than local because setVal reads it, so it must point at the position being
	 * processed whenever setVal runs.
	 */
	private int 				indiceStudio=0;
    private String fieldMessaggioAggi = new String();
    /**
	 * run
	 */
	private void run() {
		scriviTrace("-------------------- INIZIO CALCOLO MULTIPOSIZIONE --------------------");
		// Reset so a repeated run does not add onto the previous declared total.
		ricavoDichiaratoTotale = 0;
		try {
			caricaListaMultiattivita();
			calcolaPercentualeRicavoPerStudioTotale();
			Vector posTotali = new Vector();
			posTotali.addElement("Inizio Calcolo Multiposizione");
			CalcoloSet.scriviTrace(posTotali, IConst.ALVIREX_DATI+"trace.txt", false);
			for ( indiceStudio = 0 ; indiceStudio < listaStudiTotale.size(); indiceStudio++) {
				// The vector is reused, so it is cleared to make each trace write hold only the
				// current position's label.
				posTotali.removeAllElements();
				posTotali.addElement(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio() +" (" +getPosizioneAll(indiceStudio).getChiave().getProgressivo()+")");
				CalcoloSet.scriviTrace(posTotali, IConst.ALVIREX_DATI+"trace.txt", true);
				scriviTrace("__________________________________________________________");
				scriviTrace("                         " + posTotali.elementAt(0));
				scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
				// Each position gets the shared correction factors plus its own multi-activity
				// flag, taken from the same index.
				Object [] argomentiCostruttore = {fattoriCorrettivi,listaMultiattivita[indiceStudio]};
                // Per gli studi gestiti in euro imposta i valori prima del calcolo
                if(getPosizioneAll(indiceStudio).getStudiEuro().containsKey(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio())){
                	getPosizioneAll(indiceStudio).impostaEuroCalcolo();
                }
                // The class name is built from the study code, e.g. study code X gives
                // calcolo.CalcoloXAS. Its constructor must accept the position's exact runtime
                // class and an Object[]. A missing class throws, and the catch below then skips
                // all remaining positions and the totals.
                Calcolo calcolo = (Calcolo) Class.forName("calcolo.Calcolo"+getPosizioneAll(indiceStudio).getChiave().getCodiceStudio() + "AS").getConstructor(new Class [] {getPosizioneAll(indiceStudio).getClass(), Object[].class}).newInstance(new Object[] {getPosizioneAll(indiceStudio), argomentiCostruttore});  
				scriviTrace("");
				scriviTrace("*************************** Indicatori ***************************");				
				for (int k=0; k < calcolo.getIndici().length; k++){
					// Index values are kept in hundredths and divided by 100 only for the trace,
					// e.g. 1234 is shown as 12.34.
					scriviTrace(calcolo.getIndici()[k].getDescrizione() + ": " + new Double(calcolo.getIndici()[k].getValoreCalcolato()).doubleValue()/100.00d);
					scriviTrace("Valore Minimo: " + new Double(calcolo.getIndici()[k].getValoreMinimo()).doubleValue()/100.00d);
					scriviTrace("Valore Massimo: " + new Double(calcolo.getIndici()[k].getValoreMassimo()).doubleValue()/100.00d);
				}
				scriviTrace("");
				scriviTrace("************** Probabilita' di appartenenza cluster **************");
				for (int k=0; k < calcolo.getDescrizioniGruppiOmogenei().length; k++){
					scriviTrace((k+1) + ") " + calcolo.getDescrizioniGruppiOmogenei()[k] + ": " + calcolo.getValoriProbabilitaCluster()[k]);
				}
				scriviTrace("");
				scriviTrace("************** Ricavi singola posizione **************");
				scriviTrace("Ricavo Dichiarato Studio " + (indiceStudio + 1) + " : " + calcolo.getRicavoDichiarato());				
				scriviTrace("Ricavo Minimo " + (indiceStudio + 1) + " : " + calcolo.getRicavoMinimo());				
				scriviTrace("Ricavo Stimato " + (indiceStudio + 1) + " : " + calcolo.getRicavoStimato());	
				
				// Minimum and estimated totals are summed through getValAll, while the declared
				// total comes from the Calcolo instance.
				ricavoStimato = ricavoStimato + getValAll("RicavoStimato",indiceStudio);
				ricavoMinimo = ricavoMinimo + getValAll("RicavoMinimo", indiceStudio);
				// Kept in the same order as listaStudiTotale for calcolaIndici.
				listaCalcoliTotale.addElement(calcolo);		

				ricavoDichiaratoTotale+= calcolo.getRicavoDichiarato();
				
				scriviTrace("");	
				
			}
			calcolaIva();
			// Congruous only when declared revenue reaches the estimate and at least one of the
			// three totals is non-zero. All zeros counts as not congruous.
			flagCongruo = ricavoDichiaratoTotale>=ricavoStimato&&(ricavoDichiaratoTotale!=0||ricavoMinimo!=0||ricavoStimato!=0)?true:false;

			scriviTrace("___________________________________________________");
			scriviTrace("               Dati Multiposizione");
			scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
			scriviTrace("******************** Ricavi ********************");
			scriviTrace("Ricavo Dichiarato Totale: " + Math.round(ricavoDichiaratoTotale));
			scriviTrace("Ricavo Minimo Totale: " + ricavoMinimo );
			scriviTrace("Ricavo Stimato Totale : " + ricavoStimato );	
			scriviTrace("");
			scriviTrace("******************** Indici ********************");
			scriviTrace("Inizio CalcolaIndici");
			// The euro handling for euro studies runs after all positions are calculated and
			// before the indices, which come after it.
			for (indiceStudio = 0; indiceStudio < listaStudiTotale.size(); indiceStudio++) {
                if(getPosizioneAll(indiceStudio).getStudiEuro().containsKey(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio())){
                	getPosizioneAll(indiceStudio).gestisciEuro();
                }
            }
			calcolaIndici(listaCalcoliTotale);
			scriviTrace("Fine CalcolaIndici");
			scriviTrace("Inizio EsitoAS");
			// Built after the totals, the flag and the indices are set, since it receives this
			// whole object.
			esitoAS = new EsitoAS(this);
			scriviTrace("Fine EsitoAS");
			scriviTrace("");
			scriviTrace("***** Probabilita' di appartenenza cluster *****");
			int progressivo = 0;
			for (int j = 0; j < esitoAS.getValoriProbabilitaCluster().length;j++) {
				// Only clusters with positive probability are listed, numbered consecutively.
				if(new Double(esitoAS.getValoriProbabilitaCluster()[j]).doubleValue() > 0.0d){
					scriviTrace(++ progressivo + ") " + esitoAS.getDescrizioniGruppiOmogenei()[j] + " " + esitoAS.getValoriProbabilitaCluster()[j]);	
				}					
			}					
			scriviTrace("");							
		} catch (Exception e) {
			e.printStackTrace();
		}
		scriviTrace("-------------------- FINE CALCOLO MULTIPOSIZIONE --------------------");
		scriviTrace("");
	}
	
	/**
	 * salvaTabelle
	 */
	private void salvaTabelle(){
		// ModelloN is saved before the positions in listaStudi.
		scriviTrace("Inizio salvaDatiOld() di ModelloN");
		modelloN.salvaDatiOld ();
		scriviTrace("Fine salvaDatiOld di ModelloN");
		for (int i = 0; i < listaStudi.size(); i++) {
			scriviTrace("Inizio salvaDatiOld() di Posizione");
			getPosizione(i).salvaDatiOld();
			scriviTrace("Fine salvaDatiOld  di Posizione");
		}
	}
	/**
	 * @param margine
	 */
	private void scorporaValoriQuadroN(double margine){
		double percentualeRicaviPrestazioni = 0;
		double percentualeRicaviCessioneBeni = 0;
		double rapportoN01502 = 0;
		double intraN02615 = 0;
		double esportN02615 = 0;
		double acquistiIntraN04215 = 0;
		try{		
			scriviTrace("Inizio scorporaValoriQuadroN (Aggi)");
			
			scriviTrace("N00101 = " + getValN("N00101"));
			// Each single field is scaled by the margin and rounded, e.g. 1000 with margine 0.35
			// becomes 350.
			modelloN.getCampo("N00101").setValue(String.valueOf(Math.round(getValN("N00101") * margine)));
			scriviTrace("Campo scorp. N00101 = " + getValN("N00101") );
			
			scriviTrace("N00201 = " + getValN("N00201"));
			modelloN.getCampo("N00201").setValue(String.valueOf(Math.round(getValN("N00201") * margine)));
			scriviTrace("Campo scorp. N00201 = " + getValN("N00201") );
			
			scriviTrace("N00301 = " + getValN("N00301"));
			modelloN.getCampo("N00301").setValue(String.valueOf(Math.round(getValN("N00301") * margine)));
			scriviTrace("Campo scorp. N00301 = " + getValN("N00301") );

			scriviTrace("N00401 = " + getValN("N00401"));
			modelloN.getCampo("N00401").setValue(String.valueOf(Math.round(getValN("N00401") * margine)));
			scriviTrace("Campo scorp. N00401 = " + getValN("N00401") );

			scriviTrace("N00501 = " + getValN("N00501"));
			modelloN.getCampo("N00501").setValue(String.valueOf(Math.round(getValN("N00501") * margine)));
			scriviTrace("Campo scorp. N00501 = " + getValN("N00501") );

			scriviTrace("N00601 = " + getValN("N00601"));
			modelloN.getCampo("N00601").setValue(String.valueOf(Math.round(getValN("N00601") * margine)));
			scriviTrace("Campo scorp. N00601 = " + getValN("N00601") );
			
			scriviTrace("N00701 = " + getValN("N00701"));
			modelloN.getCampo("N00701").setValue(String.valueOf(Math.round(getValN("N00701") * margine)));
			scriviTrace("Campo scorp. N00701 = " + getValN("N00701") );
			
			scriviTrace("N00801 = " + getValN("N00801"));
			modelloN.getCampo("N00801").setValue(String.valueOf(Math.round(getValN("N00801") * margine)));
			scriviTrace("Campo scorp. N00801 = " + getValN("N00801") );

			scriviTrace("N00901 = " + getValN("N00901"));
			modelloN.getCampo("N00901").setValue(String.valueOf(Math.round(getValN("N00901") * margine)));
			scriviTrace("Campo scorp. N00901 = " + getValN("N00901") );

			scriviTrace("N01001 = " + getValN("N01001"));
			modelloN.getCampo("N01001").setValue(String.valueOf(Math.round(getValN("N01001") * margine)));
			scriviTrace("Campo scorp. N01001 = " + getValN("N01001") );

			scriviTrace("N01101 = " + getValN("N01101"));
			modelloN.getCampo("N01101").setValue(String.valueOf(Math.round(getValN("N01101") * margine)));
			scriviTrace("Campo scorp. N01101 = " + getValN("N01101") );
			
			scriviTrace("N01201 = " + getValN("N01201"));
			modelloN.getCampo("N01201").setValue(String.valueOf(Math.round(getValN("N01201") * margine)));
			scriviTrace("Campo scorp. N01201 = " + getValN("N01201") );
			
			// Per le coppie di campi il secondo mantiene la proporzione con il primo scorporato
			scriviTrace("N01301 = " + getValN("N01301"));
            // The ratio must be taken before the first field is overwritten. For example,
            // N01301=1000, N01302=400 and margine 0.5 give a ratio of 0.4, then N01301=500 and
            // N01302=200. If the first field is 0, the ratio is NaN or infinite, the product with
            // 0 is NaN, and Math.round gives 0.
            percentualeRicaviPrestazioni= (double)getValN("N01302") / (double)getValN("N01301");
            modelloN.getCampo("N01301").setValue(String.valueOf(Math.round(getValN("N01301")*margine)));
			scriviTrace("Campo scorp. N01301 = " + getValN("N01301") );
			scriviTrace("N01302 = " + getValN("N01302"));
			modelloN.getCampo("N01302").setValue(String.valueOf(Math.round(getValN("N01301")*percentualeRicaviPrestazioni)));
			scriviTrace("Campo scorp. N01302 = " + getValN("N01302") );
			
			scriviTrace("N01401 = " + getValN("N01401"));
			percentualeRicaviCessioneBeni = (double)getValN("N01402") / (double)getValN("N01401");
            modelloN.getCampo("N01401").setValue(String.valueOf(Math.round(getValN("N01401")*margine)));
			scriviTrace("Campo scorp. N01401 = " + getValN("N01401") );
			scriviTrace("N01402 = " + getValN("N01402"));
			modelloN.getCampo("N01402").setValue(String.valueOf(Math.round(getValN("N01401")*percentualeRicaviCessioneBeni)));
			scriviTrace("Campo scorp. N01402 = " + getValN("N01402") );
            
			scriviTrace("N01501 = " + getValN("N01501"));
			rapportoN01502 = (double)getValN("N01502") / (double)getValN("N01501");
			modelloN.getCampo("N01501").setValue(String.valueOf(Math.round(getValN("N01501")*margine)));
			scriviTrace("Campo scorp. N01501 = " + getValN("N01501") );
			scriviTrace("N01502 = " + getValN("N01502"));
			modelloN.getCampo("N01502").setValue(String.valueOf(Math.round(getValN("N01501")*rapportoN01502)));
			scriviTrace("Campo scorp. N01502 = " + getValN("N01502") );
			
			scriviTrace("N01601 = " + getValN("N01601"));
            intraN02615 = (double)getValN("N01602") / (double)getValN("N01601");
            modelloN.getCampo("N01601").setValue(String.valueOf(Math.round(getValN("N01601")*margine)));
			scriviTrace("Campo scorp. N01601 = " + getValN("N01601") );
			scriviTrace("N01602 = " + getValN("N01602"));
			modelloN.getCampo("N01602").setValue(String.valueOf(Math.round(getValN("N01601")*intraN02615)));
			scriviTrace("Campo scorp. N01602 = " + getValN("N01602") );
			
			scriviTrace("N01701 = " + getValN("N01701"));
            esportN02615 = (double)getValN("N01702") / (double)getValN("N01701");
            modelloN.getCampo("N01701").setValue(String.valueOf(Math.round(getValN("N01701")*margine)));
			scriviTrace("Campo scorp. N01701 = " + getValN("N01701") );
			scriviTrace("N01702 = " + getValN("N01702"));
			modelloN.getCampo("N01702").setValue(String.valueOf(Math.round(getValN("N01701")*esportN02615)));
			scriviTrace("Campo scorp. N01702 = " + getValN("N01702") );
			
			scriviTrace("N01801 = " + getValN("N01801"));
			acquistiIntraN04215 = (double)getValN("N01802") / (double)getValN("N01801");
            modelloN.getCampo("N01801").setValue(String.valueOf(Math.round(getValN("N01801")*margine)));
			scriviTrace("Campo scorp. N01801 = " + getValN("N01801") );
			scriviTrace("N01802 = " + getValN("N01802"));
			modelloN.getCampo("N01802").setValue(String.valueOf(Math.round(getValN("N01801")*acquistiIntraN04215)));
			scriviTrace("Campo scorp. N01802 = " + getValN("N01802") );
			
			scriviTrace("N01901 = " + getValN("N01901"));
            modelloN.getCampo("N01901").setValue(String.valueOf(Math.round(getValN("N01901")*margine)));
			scriviTrace("Campo scorp. N01901 = " + getValN("N01901") );
			
			scriviTrace("N02601 = " + getValN("N02601"));
			modelloN.getCampo("N02601").setValue(String.valueOf(Math.round(getValN("N02601")*margine)));
			scriviTrace("Campo scorp. N02601 = " + getValN("N02601") );
			
			scriviTrace("N02701 = " + getValN("N02701"));
			modelloN.getCampo("N02701").setValue(String.valueOf(Math.round(getValN("N02701")*margine)));
			scriviTrace("Campo scorp. N02701 = " + getValN("N02701") );
			
			scriviTrace("N02801 = " + getValN("N02801"));
			modelloN.getCampo("N02801").setValue(String.valueOf(Math.round(getValN("N02801")*margine)));
			scriviTrace("Campo scorp. N02801 = " + getValN("N02801") );
			
			// A failure on any field stops the method there, and fields already scaled stay
			// scaled.
			scriviTrace("Fine scorporaValoriQuadroN (Aggi)");
		} catch (	Exception e) { e.printStackTrace();	}
	}
	/**
	 * @param stringa
	 */
	private void scriviTrace(String stringa){
		// Each call appends one line to TraceAll.txt under FornituraAS.getPath(), then starts a
		// fresh buffer so the next call does not write this line again.
		sb.append(stringa);
		sb.append(System.getProperty("line.separator"));
		String path = FornituraAS.getPath();
		fs.scrivi(sb,path + "TraceAll.txt",true);
		sb = new StringBuffer();
	}
	
	/**
	 * Setter
	 * @param stringa
	 */
    public void setMessaggioAggi(String stringa){
        fieldMessaggioAggi = stringa;
    }
    
	
	/**
	 * @param ricavoTotale The ricavoDichiarato to set.
	 */
	void setRicavoDichiaratoTotale(double ricavoTotale) {
		ricavoDichiaratoTotale = ricavoTotale;
	}
	/**
	 * @param ricavoMinimo The ricavoMinimo to set.
	 */
	void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}
	/**
	 * @param ricavoStimato The ricavoStimato to set.
	 */
	void setRicavoStimato(double ricavoStimato) {
		this.ricavoStimato = ricavoStimato;
	}
	/**
	 * Imposta il flag di multiattività per tutte le posizioni della lista.
	 * @param listaStudiAttivita
	 */
	private void settaMultiattivita(Vector listaStudiAttivita){
		// Every row gets the same flag. It is true when some row before the first row marked "99"
		// in column 2 has a different activity, column 1, from row 0.
		Boolean val= new Boolean(false);
		// Needs at least one row, since row 0 is the reference.
		String attvInit = (String)((String[])listaStudiAttivita.elementAt(0))[1];		
		for (int i = 1; i < listaStudiAttivita.size(); i++) {
				if(((String[])listaStudiAttivita.elementAt(i))[2].equals("99")) break;
				if(!((String[])listaStudiAttivita.elementAt(i))[1].equals(attvInit)){
					val= new Boolean(true);
					break;
					}
				}		
		
		for (int j = 0; j < listaStudiAttivita.size(); j++) {
			// Column 0 is the index into listaMultiattivita and must lie within its length. Rows
			// after the "99" marker are flagged too.
			listaMultiattivita[Integer.parseInt((String)((String[])listaStudiAttivita.elementAt(j))[0])] = val;	
		}
	}

	/**
	 * @param progressivo
	 * @param name
	 * @param triplettaChiaveCampo
	 * @param value
	 */
	private void settaValoriStudio(int progressivo, String name, String triplettaChiaveCampo, double value) {
		// Position columns start after the first three columns of datiTotali.
		progressivo += 3;
        int j = 0;
		while( j < CAMPI_N.length ){	
			if( CAMPI_N[j].equals(name) ){				
				// A filled cell is added to rather than replaced. Reading from index 7 skips the
				// 3-character prefix, the space and the first 3 padding characters, so the number
				// must fit in the last 11 of its 14 characters.
				if (datiTotali[j][progressivo] != null){		
					value = Double.valueOf(MetodiUtili.togliVirgoleOPunti(datiTotali[j][progressivo].substring(7).trim())).doubleValue() + value;
				}
				String num =  String.valueOf(df.format(value));				
				while (num.length() < 14) num = " "+num ;
				// Cell layout is the first character of the triplet plus its characters at 2 and
				// 3, a space, then the number left-padded to 14. The triplet therefore needs at
				// least 4 characters.
				datiTotali[j][progressivo] = triplettaChiaveCampo.substring(0,1) + triplettaChiaveCampo.substring(2, 4)+ " " +num ;
				// Only the first matching name is updated. An unknown name stores nothing.
				break;
			}	
            j++;
		}	
	}

	/**
	 * @param campo
	 * @param valodi
	 * @param triplettaChiaveCampo
	 */
	private void setVal(String campo, double valodi, String triplettaChiaveCampo ) {	
		try {	
			// The difference must be taken before the field is overwritten below. For example, a
			// current value of 1000 and a new value of 1200.4 record 200 and then set the field to
			// 1200.
			double valore = Math.round(valodi - new Double(getPosizione(indiceStudio).getCampo(campo).getValue()).doubleValue());
			settaValoriStudio(indiceStudio , triplettaChiaveCampo, campo, valore);
			getPosizione(indiceStudio).getCampo(campo).setValue(String.valueOf( Math.round(valodi)));
		} catch (ControlloFormaleException e) {
			e.printStackTrace(); 
		} 
	}
	
	/**
	 * @param campo
	 * @param valodi
	 */
	private void setValN(String campo, double valodi ) {	
		try {
			// The value is stored as a whole number. A formal-check failure leaves the field
			// unchanged and is only printed.
			modelloN.getCampo(campo).setValue(String.valueOf(Math.round(valodi)));
		} catch (ControlloFormaleException e) {
			e.printStackTrace();
		}
	}
}
