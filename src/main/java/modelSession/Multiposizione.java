/*
 * Manages one multiposizione made of a model M, a model N and one Posizione per study row, from
 * reading through checks and calculation to saving. apri builds M and N from the first two
 * structures, then pairs each remaining structure with a non-marginal M row by progressivo and
 * study code. calcola clears the per-run message list and runs cross-model consistency checks. It
 * then snapshots N and the positions, runs CalcoloAS and restores the snapshot, setting calcolata.
 * caricaDatiModel turns the CalcoloAS results into code/value pairs that scriviModel writes onto
 * N, and salva, salvaFornitura and salvaInterattivo persist models, positions and an archive row
 * through MultiposizioneSet. Errors pile up in messaggioErrore across calls, while
 * vecMessaggiErrori holds only the messages of the latest calcola run.
 */
package modelSession;

import beansModel.AlfaNumericModel;
import beansModel.ControlloFormaleException;
import beansModel.AlvirexModel;
import beansModel.NonCoerenzaException;
import beansModel.RangeNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;
import calcolo.CalcoloAS;
import calcolo.Indice;
import calcolo.IndiceAS;

import common.IConst;
import common.MetodiUtili;

import controlli.ControlloRicaviProventi;
import controlli.GericoControllo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import modelEntity.MultiposizioneSet;
import modelEntity.RigaAnnotazioneSet;
import modelEntity.ServizioAnnotazioneSet;

/**
 * Keeps the models, the positions and the state shared by checks, calculation and saving for one
 * annotation key. Most methods read M rows through getQuadroMultiplo, whose elements are, in
 * order, progressivo, study code, ricavo and the annotazione distinta flag.
 */
public class Multiposizione {
 /**
  * Model M: one multiple-frame row per study or RICAG line, plus document fields such as
  * FlagCalcolabilita; replaced whenever creaModelloM runs inside apri.
  */
 private ModelloM 				modelloM = null;
 /**
  * Posizione objects in the order of the M rows that apri matched. getDati builds its tuples in
  * this order, and caricaDatiModel reads getCalcoliTotale with the same indexes, so it expects one
  * Calcolo per position.
  */
 private Vector 				posizioni = null;
 /**
  * Annotation key whose tax code and year feed the study keys, the archive lookups and the saved
  * row key.
  */
 private ChiaveAnnotazione		chiaveAS = null;
 /**
  * Accumulated human-readable error text; the methods of this class only append to it, so messages
  * from earlier apri and calcola calls remain in it.
  */
 private StringBuffer			messaggioErrore = null;
 /**
  * Marginal-study table, set as a side effect of getIndiceRigheMarginali. Entries are read at
  * index 0 as period, 1 as ricavo and 2 as a flag, and calcola passes the table to CalcoloAS when
  * it is non-null.
  */
 private double[][]				marginali = null;
 /**
  * Model N, read by creaModelloN or supplied through setModelloN; it receives the calculation
  * results through scriviModel.
  */
 private ModelloN 				modelloN = null;
 /**
  * Result holder of the last calcola that got past the pre-checks. getEsito, caricaDatiModel(true)
  * and salva with calcolata set read it, so they expect calcola to have run first.
  */
 private CalcoloAS 				calcoloAs = null;
 /**
  * Set to true by salvaFornitura after a save and returned by isSalvata.
  */
 private boolean				salvata;
 /**
  * Whether the archive already holds this multiposizione; isMemorizzata refreshes it through
  * setSalvata.
  */
 private boolean				memorizzata;
 /**
  * Archive accessor that salvaFornitura and salvaInterattivo create fresh before salva writes
  * through it.
  */
 private MultiposizioneSet 		multiposizioneSet = null;
 /**
  * True only when the last calcola passed every check and ran CalcoloAS.calcola; it decides what
  * salva and salvaInterattivo store.
  */
 private boolean				calcolata;
 /**
  * Messages of the current calcola run: cleared at its start, filled by the controllo methods and
  * eseguiControlli, then copied into messaggioErrore.
  */
 private Vector vecMessaggiErrori = new Vector();
 
  /**
   * Codici dei campi per i valori di Aliquota media, Iva dovuta stimato, Iva dovuta minimo
   */
  public final static String CODE_ALIQUOTA_MEDIA = "AliquotaMedia";
  /**
   * Like CODE_ALIQUOTA_MEDIA, these names are the N field codes that caricaDatiModel pairs with
   * the IVA amounts and that scriviModel resolves on model N.
   */
  public final static String CODE_IVA_DOVUTA_STIMATO = "IvaDovutaStimato";
  public final static String CODE_IVA_DOVUTA_MINIMO = "IvaDovutaMinimo";
  /**
   * Created on first use by getCodiceIndice and reused for every later index-code lookup.
   */
  private ServizioAnnotazioneSet sas = null;
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public Multiposizione() {
  // Starts with no key and no models. setModelloN and setPosizioni can supply N and the positions,
  // but the methods that read modelloM expect it to be set.
  messaggioErrore = new StringBuffer();
  posizioni = new Vector();
 }// Multiposizione
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public Multiposizione(ChiaveAnnotazione chiave, ModelloM modM) {
  // Besides storing the key and model M, this constructor deletes a TraceAll.txt file in the
  // working directory if one exists.
  this.chiaveAS = chiave;
  this.modelloM = modM;
  messaggioErrore = new StringBuffer();
  posizioni = new Vector();
  (new File("TraceAll.txt")).delete();
 }// Multiposizione
//**************************************** Funzioni Public ***************************************************
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * apri: Apre la multiposizione.
 * Opera la lettura della multiposizione e la validazione dei dati in ingresso;
 * gli eventuali errori sono accodati al messaggio di errore
 * @params StrutturaMultiposizione[] mP: la struttura annotazione di servizi lette.
 * @return boolean: sempre false
 */
 public boolean apri(StrutturaMultiposizione[] mP) {
  // Reads mP[0] as model M, mP[1] as model N and the rest as study positions. esito is set to
  // false before the position loop and is never set back to true, so every path returns false and
  // the outcome shows only in messaggioErrore and posizioni.
  boolean esito = false;
  // Apre il modello M
  esito = creaModelloM(mP[0]);
  // Apre il modello N
  esito = (creaModelloN(mP[1]) && esito);
  if (esito) {
   // Apre le posizioni
   esito = false;
   // Rows are taken in String form (index 0) with the marginal and RICAG rows filtered out. This
   // call also refreshes the marginali field that calcola later hands to CalcoloAS.
   Vector modelloM = getRigheModelloM(0); 
   // Controlla se il numero dei quadri multipli coincide con il numero degli studi
   if (modelloM.size() != mP.length - 2) {
    messaggioErrore.append("Incoerenza tra i dati presenti sul "+
                           "modello M e le posizioni presenti in archivio.");
    messaggioErrore.append(IConst.LINE_SEPARATOR);
   } else {
    // The list is rebuilt from scratch, so a repeated apri drops the positions of an earlier call.
    posizioni = new Vector();
	Vector rigaModelloM;
	Posizione posizione;
	String progressivo;
    for (int i = 0; i < modelloM.size(); i++) {
     rigaModelloM = (Vector)modelloM.elementAt(i);
	 progressivo = (String)rigaModelloM.elementAt(0);
	 String codStudio = (String)rigaModelloM.elementAt(1);
     // The study key reuses the annotation's tax code and year with a fixed activity code, the
     // row's progressivo and the upper-cased study code from the M row.
     ChiaveStudio chiaveStudio = new ChiaveStudio(
                                 chiaveAS.getCodiceFiscale(),
			                     chiaveAS.getAnno(),
			                     "00000", progressivo, // Codice attivita'
			                     codStudio.toUpperCase());
	 // Every position built here gets income type 1.
	 chiaveStudio.setTipoReddito(1);
     // Recupera lo studio associato alla riga del modello M
     StrutturaMultiposizione posizioneTrovata = getPosizioneTrovata(mP,progressivo,codStudio);
     if (posizioneTrovata == null) {
      messaggioErrore.append("Incoerenza tra i dati presenti sul "+
                             "modello M e le posizioni presenti in archivio.");
      messaggioErrore.append(IConst.LINE_SEPARATOR);
      // One unmatched row stops the loop, so posizioni keeps only the positions matched before it.
      break;
     }// if
	 posizione = new Posizione(chiaveStudio, true);
	 posizione.leggi(posizioneTrovata.getCampi());
	 // A position is kept only when its own read left no message. Otherwise its identity and
	 // messages go to messaggioErrore and it is left out, so posizioni can end shorter than the
	 // filtered M rows.
	 if (posizione.getMessaggioErrore().length()==0) 
	  posizioni.addElement(posizione);
	 else {
	  messaggioErrore.append("Posizione "+(i+1)+"(C.F.: "+
	    posizione.getChiave().getCodiceFiscale() +
		" Anno Modello: "+
		posizione.getChiave().getAnno()+
		" Cod. Att.: "+posizione.getChiave().getCodiceAttivita()+
		" Prog.: "+posizione.getChiave().getProgressivo()+
		")");
	  messaggioErrore.append(IConst.LINE_SEPARATOR);
	  messaggioErrore.append(posizione.getMessaggioErrore());
	  messaggioErrore.append(IConst.LINE_SEPARATOR);
	 }// else
    }// for
   }// else
  }// if
  return esito;
 }// apri
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * calcola: Opera le operazioni di calcolo dei dati sugli oggetti della multiposizione
 * che vengono valutati singolarmente
 * Prima di effettuare i calcoli su tutti gli studi, effettua dei controlli particolari sulle annotazioni 
 */
 public void calcola() {

  // Drops the messages of an earlier run so the checks below judge this run alone; messaggioErrore
  // itself is not cleared.
  vecMessaggiErrori.removeAllElements();

  // Total of the RICAG amounts entered with annotazione distinta flag "0", as returned by
  // controlloSommaRicagAnnotazioneDistinta and handed to CalcoloAS.
  double sommaRicagDistinta;

  // One tuple per position. With no positions the method stops with calcolata false and adds no
  // message.
  Vector dati = getDati();
  if (dati.size()==0) {
    calcolata = false;
    return;
  }

  // Controllo che, in presenza di annotazioni distinte non barrate, sia
  // valorizzato almeno un campo del modello N
  controlloAnnotazioneDistinta();
  // Controllo sullo studio SG69U e sui campi N21 e N23
  controlloSG69U();
  // Controllo studi vari in esclusione di multiposizione
  controlloEsclusione();

  // Controlla se il valore del ricavo coincide con le varie componenti
  controlloCoerenzaRicaviDichiarati();
  // Controlla i righi RICAG per punto e somma quelli con annotazione distinta non barrata
  sommaRicagDistinta = controlloSommaRicagAnnotazioneDistinta();
  // Controllo se il totale ricavi indicato sul modello M sia pari alla 
  // somma delle componenti ricavi di ogni studio
  controlloSommaRicavi();

  // The controllo methods above only add to vecMessaggiErrori. Any message blocks the calculation
  // and is copied into messaggioErrore, one per line, before CalcoloAS is built.
  if (!vecMessaggiErrori.isEmpty()) {
    calcolata = false;
    for (int i = 0; i < vecMessaggiErrori.size(); i++)
      messaggioErrore.append(vecMessaggiErrori.elementAt(i)).append(System.getProperty("line.separator")); 
    return;
  }
  
  // Salva i dati sullo stato attuale
  salvaDatiOld(dati);
  
  // The snapshot taken just before is undone at the end on both outcomes, so changes that the
  // checks or the calculation make to N and the positions are reverted and the results survive
  // only in calcoloAs. marginali is non-null only once getIndiceRigheMarginali has run, for
  // example through apri.
  if (marginali != null)
   calcoloAs = new CalcoloAS(dati, modelloN, marginali, sommaRicagDistinta);
  else
   calcoloAs = new CalcoloAS(dati, modelloN, sommaRicagDistinta);

  // eseguiControlli runs first and may add position messages to vecMessaggiErrori, which the
  // second test then sees. CalcoloAS computes, and calcolata becomes true, only when both tests
  // pass.
  if (eseguiControlli() && vecMessaggiErrori.isEmpty()) {
   calcoloAs.calcola();
   calcolata = true;
  }// if
  else {
   calcolata = false;
  }// else
  
  // Ripristina i dati sullo stato attuale
  ripristinaDatiOld(dati);
  
 }// calcola
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Carica dati Model: prepara i dati da inserire nel modello N. 
 * @param boolean: esito del calcolo
 * @return Vector: vettore di coppie codice campo / valore da scrivere sul modello N
 */
 public Vector caricaDatiModel(boolean esitoCongruita) {
  // With esitoCongruita true it builds code/value pairs from calcoloAs, which must hold a finished
  // calculation. With false it resets N's output fields instead and returns an empty vector. In
  // both cases FlagCalcolabilita on M is updated.
  Vector vSrModel = new Vector();
  Vector vDatiModel = new Vector();
  String[] prop;
  if (esitoCongruita) {
   // Shares are formatted with at most three decimals and a '.' separator whatever the default
   // locale. DecimalFormat rounds half-even, so 1/3 gives "0.333".
   DecimalFormat df = new DecimalFormat();
   df.setMaximumFractionDigits(3);
   DecimalFormatSymbols dfs = new DecimalFormatSymbols(); 
   dfs.setDecimalSeparator('.');
   df.setDecimalFormatSymbols(dfs);
   
   for (int i = 0 ; i < posizioni.size(); i++) { 
    // Each study's share is its declared ricavo divided by the multiposizione total; for example,
    // 300 out of 900 gives "0.333".
    vSrModel.addElement(df.format(((Calcolo) calcoloAs.getCalcoliTotale().elementAt(i)).getRicavoDichiarato() / calcoloAs.getRicavoDichiarato()));
   }
   // The rounded shares need not add up to 1, so one entry of vSrModel is adjusted in place before
   // the shares are stored.
   verificaSommaProbabilita(vSrModel);
   
   // For study n, the pairs Studio n_Codice and Perc n are added. The share string goes through
   // MetodiUtili helpers before it is stored.
   for (int i = 0; i < posizioni.size(); i++) { 
     Calcolo calcolo = (Calcolo) calcoloAs.getCalcoliTotale().elementAt(i);
     prop = new String[2];
     prop[0] = "Studio" + (i + 1) + "_Codice"; 
     prop[1] = String.valueOf(calcolo.getPosizione().getChiave().getCodiceStudio()); 
     vDatiModel.addElement(prop);

     prop = new String[2];
     prop[0] = "Perc" + (i + 1);
     prop[1] = (String)vSrModel.elementAt(i);
     prop[1] = MetodiUtili.formattaStringa(MetodiUtili.togliVirgoleOPunti(prop[1]), 4, 1, '0');
     vDatiModel.addElement(prop);
    }// for
   prop = new String[2];
   prop[0] = "RicavoStimato";
   // Amounts are cast to long, which drops the decimals toward zero: 1234.9 is stored as "1234".
   prop[1] = String.valueOf((long)calcoloAs.getRicavoStimato());
   vDatiModel.addElement(prop);

   prop = new String[2];
   prop[0] = "RicavoMinimo";
   prop[1] = String.valueOf((long)calcoloAs.getRicavoMinimo());
   vDatiModel.addElement(prop);
  
   prop = new String[2];
   prop[0] = CODE_ALIQUOTA_MEDIA;
   prop[1] = calcoloAs.getAliquotaMediaFormattata();
   vDatiModel.addElement(prop);
  
   prop = new String[2];
   prop[0] = CODE_IVA_DOVUTA_STIMATO;
   prop[1] = String.valueOf((long)calcoloAs.getIvaRicavoStimato());
   vDatiModel.addElement(prop);
  
   prop = new String[2];
   prop[0] = CODE_IVA_DOVUTA_MINIMO;
   prop[1] = String.valueOf((long)calcoloAs.getIvaRicavoMinimo());
   vDatiModel.addElement(prop);
  
   prop = new String[2];
   prop[0] = "Congruo";
   // Congruo is stored inverted against the flag: "0" when calcoloAs reports congruity and "1"
   // otherwise.
   prop[1] = (calcoloAs.getFlagCongruita() ? String.valueOf(0) : String.valueOf(1));
   vDatiModel.addElement(prop);
      
   // Each index adds seven pairs named Indice n_ plus a suffix; a null array adds none.
   IndiceAS[] indiciAS = calcoloAs.getIndici();
   
   for (int i=0; indiciAS!=null && i<indiciAS.length; i++) {
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_Codice";
    // The code comes from the ServizioAnnotazioneSet lookup and is null when the lookup has no
    // entry.
    prop[1] = getCodiceIndice(indiciAS[i]);
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_Calcolabile";
    prop[1] = String.valueOf(indiciAS[i].calcolabile());
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_Coerente";
    prop[1] = String.valueOf(indiciAS[i].coerente());
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_Segno";
    prop[1] = String.valueOf(indiciAS[i].segno());
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_ValoreCalcolato";
    String valoreCalcolato = indiciAS[i].getValoreCalcolato();
    // A 9-character value loses its last character, so it is stored as 8 characters; values of any
    // other length pass unchanged. The minimum and maximum below follow the same rule.
    if (valoreCalcolato.length()==9)
     valoreCalcolato = valoreCalcolato.substring(0,valoreCalcolato.length()-1);
    prop[1] = valoreCalcolato;
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_ValoreMinimo";
    String valoreMinimo = indiciAS[i].getValoreMinimo();
    if (valoreMinimo.length()==9)
     valoreMinimo = valoreMinimo.substring(0,valoreMinimo.length()-1);
    prop[1] = valoreMinimo;
    vDatiModel.addElement(prop);
    
    prop = new String[2];
    prop[0] = "Indice"+(i+1)+"_ValoreMassimo";
    String valoreMassimo = indiciAS[i].getValoreMassimo();
    if (valoreMassimo.length()==9)
     valoreMassimo = valoreMassimo.substring(0,valoreMassimo.length()-1);
    prop[1] = valoreMassimo;
    vDatiModel.addElement(prop);
   }// for
  
  }// if
  else
   // Formatta il modello N
   formattaAreaCalcolo();
  
  try {
   // FlagCalcolabilita gets "0" after a successful calculation and "1" otherwise. A
   // ControlloFormaleException from setValue is swallowed, which leaves the flag at its previous
   // value.
   modelloM.getCampo("FlagCalcolabilita").setValue(esitoCongruita
                                                   ? "0"
                                                   : "1");
  } catch (ControlloFormaleException cfe) {}
  
  return vDatiModel;
 }// caricaDatiModel
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * controllaEsistenzaModelloN: verifica che esista il modello N.  
 * @return boolean: sempre true
 */
 public boolean controllaEsistenzaModelloN() {
  // Returns true unconditionally, so in eseguiControlli only the branch for a null modelloN can
  // report a model-N presence problem.
  return true;
 }// controllaEsistenzaModelloN
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controllaPresenzaF15 (double nQuadro){
 
   // Used for a point (progressivo) with no RICAG amount. It scans the positions of that point and
   // stops after adding a single message if any of them has F08, F09, F10 or F11 away from its
   // default.
   for (int i = 0; i < posizioni.size(); i++) {
     // Progressivi are compared as numbers, so "01" and "1" both belong to point 1; a non-numeric
     // progressivo throws NumberFormatException.
     if (nQuadro == Double.parseDouble(((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo())) {
       if (!((Posizione)posizioni.elementAt(i)).getCampo("F00801").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F00901").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F01001").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F01101").isDefaultValue()) {
           vecMessaggiErrori.addElement("--I campi F08, F09, F10 e F11 degli studi del punto ( "
                                        +(int)nQuadro+" ) in cui non e' presente RICAG non devono essere digitati .");
           return;
       }
     }
   }
   return;
 }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

 private boolean controllaRicagF15 (double nQuadro, double sommaRicag) {
   // For point nQuadro it sums F08 over the point's positions and checks each position with F08
   // set: where F01502 exists it must be non-default, and where it does not exist F08 must stay
   // empty. It returns true only when no such error occurred and at least one F08 was set.
   double ricag = 0;
   boolean manca = false;
   boolean tuttiDafault = true;
   for (int i = 0; i < posizioni.size(); i++) {
     if (nQuadro == Double.parseDouble(((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo())) {
       if (!((Posizione)posizioni.elementAt(i)).getCampo("F00801").isDefaultValue()) {
         if (((Posizione)posizioni.elementAt(i)).getCampi().containsKey("F01502")) {
           if (((Posizione)posizioni.elementAt(i)).getCampo("F01502").isDefaultValue()) {
             vecMessaggiErrori.addElement("--Studio "+((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio() +
                                          " - "+((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo() +
                                          " : In presenza del campo F08 valorizzato deve essere barrata la corrispondente casella.");
             manca = true;
           }
         }
         else {
           vecMessaggiErrori.addElement("--Studio "+((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio() +
                                        " - "+((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo() +
                                        " : Il campo F08 non deve essere valorizzato.");
           manca = true;
         }
         tuttiDafault = false;
       }
       // Every position of the point adds its F08 value, whether it is set or not.
       ricag = ricag + Double.parseDouble(((Posizione)posizioni.elementAt(i)).getCampo("F00801").getValue());
     }
   }
   if (!manca && !tuttiDafault) {
     // Exact double comparison: F08 values of 400 and 600 match a sommaRicag of 1000, while 999.99
     // does not.
     if (ricag != sommaRicag) {
       vecMessaggiErrori.addElement("--  Punto "+(int)nQuadro+" : La somma dei RICAG su Modello M che riportano l'informazione "+
                                    "Annotazione Distinta a SI, deve essere uguale alla somma degli importi F08 degli studi "+
                                    "presenti nella relativa unita' locale.");
     }
     return true;
   }
   return false;
 }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controllaRicagF15AnnotazioneDistintaNo (double nQuadro) {
 
   // Used for a point whose RICAG is entered with annotazione distinta flag "0". The first
   // position of that point with F08, F09, F10 or F11 set produces a single message and ends the
   // scan.
   for (int i = 0; i < posizioni.size(); i++) {
     if (nQuadro == Double.parseDouble(((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo())) {
       if (!((Posizione)posizioni.elementAt(i)).getCampo("F00801").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F00901").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F01001").isDefaultValue() ||
           !((Posizione)posizioni.elementAt(i)).getCampo("F01101").isDefaultValue()) {
           vecMessaggiErrori.addElement("--I campi F08, F09, F10 e F11 degli studi del punto ( "+
                                        (int)nQuadro+" ) in cui e' presente RICAG con annotazione "+
                                        "distinta non barrata non devono essere digitati .");
           return;
       }
     }
   }
   return;
 }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controlloAnnotazioneDistinta() {
  // Checks model N only when some M row has flag "0" in element 3. It then takes every N field
  // whose code starts with "N0", sorts the fields by the two digits after that prefix, and reports
  // when the first 39 all hold their default value.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  AlvirexModel campoL = null;

  // Indica se e' presente un rigo con annotazione distinta non valorizzata
  boolean checkAnnotazioneNonBarrata = false;

  Vector vet;

  // Any row counts here, not only RICAG rows, and the first "0" flag is enough.
  for (int i=0; i<numQuadriMultipli; i++)
   if (((AlvirexModel)modelloM.getQuadroMultiplo(i,5).elementAt(3)).getValue().equalsIgnoreCase("0")) {
     checkAnnotazioneNonBarrata = true;
     break;
   }

  if (!checkAnnotazioneNonBarrata)
   return;
  boolean valorizzato = true;

  Hashtable campi;
  vet = new Vector();
  Object [] vetOrdinato;
  campi = modelloN.getCampi();
  Enumeration elementi = campi.elements();
  while (elementi.hasMoreElements()) {
   campoL = (AlvirexModel)elementi.nextElement();
   if (campoL.getCode().startsWith("N0")) 
    vet.addElement(campoL);
  }// while
  vetOrdinato = new Object[vet.size()]; 
  vet.copyInto(vetOrdinato);
  // The sort key is characters 2-3 of the code as an integer, so "N02101" sorts as 21. Fields
  // sharing those digits keep their Hashtable enumeration order, because Arrays.sort on objects is
  // stable.
  Arrays.sort(vetOrdinato,new Comparator() {
   public int compare(Object el1, Object el2) {
    return Integer.parseInt(((AlvirexModel)el1).getCode().substring(2,4)) 
           - Integer.parseInt(((AlvirexModel)el2).getCode().substring(2,4));
   }
  });

  // Expects at least 39 N0 fields, since fewer would throw ArrayIndexOutOfBoundsException.
  // valorizzato stays true, and the message is added, only if none of the first 39 is set.
  for (int i=0;i<39;i++)
   if (!((AlvirexModel)vetOrdinato[i]).isDefaultValue()) {
    valorizzato = false;
    break;
   }
   
  // Controllo che almeno un campo da N01 a N29 sia valorizzato
  if (valorizzato)
   vecMessaggiErrori.addElement("In presenza di studi con annotazione distinta non valorizzata "+
                                "deve essere presente almeno uno dei campi da N01 a N29"); 

 }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

// Controlla se il valore del ricavo coincide con le varie componenti:
// F01 + (F02Interno - F02Esterno) + (F07Interno - F07Esterno) - (F06Interno - F06Esterno),
// piu' D43 per lo studio SM81U e D14 per lo studio TG72B

 private void controlloCoerenzaRicaviDichiarati() {
  // For each position it recomputes the ricavo from the F fields and compares it with the ricavo
  // of every M row whose study code plus progressivo equals the position's, ignoring case; each
  // mismatch adds one message.
  Posizione posiz;
  String studio = null;
  String studioQuadro = null;
  double dF01,dF02Int,dF02Est,dF07Int,dF07Est,dF06Int,dF06Est;
  double dD43 = 0;
  double dD14 = 0;
  double valoreCalcolato = 0;
  int idxQuadro = 5;
  Vector quadro;
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  String errore = "";
  String controllo = "";
  
  for (int i=0;i<posizioni.size();i++) {

   posiz = (Posizione)posizioni.elementAt(i);
   studio = ((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio();
   
   studioQuadro = new StringBuffer().append(studio).append(((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo()).toString();
   dF01 = Double.parseDouble(posiz.getCampo("F00101").getValue());
   dF02Int = Double.parseDouble(posiz.getCampo("F00201").getValue());
   dF02Est = Double.parseDouble(posiz.getCampo("F00202").getValue());
   dF07Int = Double.parseDouble(posiz.getCampo("F00701").getValue());
   dF07Est = Double.parseDouble(posiz.getCampo("F00702").getValue());
   dF06Int = Double.parseDouble(posiz.getCampo("F00601").getValue());
   dF06Est = Double.parseDouble(posiz.getCampo("F00602").getValue());
   
   // dD43 and dD14 are read only for their own study and used only in that study's branch below,
   // so a value left over from an earlier position does not reach the others.
   if (((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio().equalsIgnoreCase("sm81u")) {
   	dD43 = Double.parseDouble(posiz.getCampo("D04301").getValue());
   }   	
   
   if (((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio().equalsIgnoreCase("tg72b")) {
   	dD14 = Double.parseDouble(posiz.getCampo("D01401").getValue());
   }   	
   	
   // Worked example: F01 1000, F02 200/50, F07 30/10 and F06 40/0 give 1000 + 200 - 50 + 20 - 40 =
   // 1130; SM81U then adds D43 and TG72B adds D14.
   valoreCalcolato = dF07Int - dF07Est;
   valoreCalcolato = valoreCalcolato - (dF06Int - dF06Est);
   controllo = "";
  	if (((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio().equalsIgnoreCase("sm81u")) {
   	valoreCalcolato = dF01 + dF02Int - dF02Est + valoreCalcolato + dD43;
   	controllo = " : Il ricavo riportato su Modello M non coincide con il ricavo della relativa "+
                         "posizione (F01 + F02(campo interno - campo esterno) + "+
                         "F07(campo interno - campo esterno) - F06(campo interno - campo esterno) + D43).";
   }  else if (((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio().equalsIgnoreCase("tg72b")) {
   	valoreCalcolato = dF01 + dF02Int - dF02Est + valoreCalcolato + dD14;
   	controllo = " : Il ricavo riportato su Modello M non coincide con il ricavo della relativa "+
                             "posizione (F01 + F02(campo interno - campo esterno) + "+
                             "F07(campo interno - campo esterno) - F06(campo interno - campo esterno) + D14).";
  	} else { 
   	valoreCalcolato = dF01 + dF02Int - dF02Est + valoreCalcolato;
   	controllo = " : Il ricavo riportato su Modello M non coincide con il ricavo della relativa "+
                                "posizione (F01 + F02(campo interno - campo esterno) + "+
                                "F07(campo interno - campo esterno) - F06(campo interno - campo esterno)).";
   	}

   for (int j=0; j<numQuadriMultipli; j++) {
    quadro = modelloM.getQuadroMultiplo(j, idxQuadro);
    studio = ((AlvirexModel)quadro.elementAt(1)).getValue();
    // The joined key here, like studioQuadro, is the study code followed by the progressivo, so a
    // study CODE1 with progressivo 2 is matched as "CODE12".
    if ((new StringBuffer().append(studio).append(((AlvirexModel)quadro.elementAt(0)).getValue()).toString()).equalsIgnoreCase(studioQuadro))
     if (valoreCalcolato != Double.parseDouble(((AlvirexModel)quadro.elementAt(2)).getValue())) {
      // The message splits the joined key after five characters, reading them as the study code
      // and the rest as the progressivo.
      errore = "--Studio " + studioQuadro.substring(0,5) +
               " - " + studioQuadro.substring(5) +
               controllo;
      vecMessaggiErrori.addElement(errore); 
      errore = "";
     }// if  
   }// for
  }// for
 }// controlloCoerenzaRicaviDichiarati
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controlloSG69U() {
  // Notes whether any position has study SG69U and, for such a position, adds the integer values
  // of N02101 and N02301. The total is reset at each position, and a non-integer value throws
  // NumberFormatException.
  boolean trovato = false;
  int sommaN21N23 = 0;
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();

  String studio = null;
  Enumeration elementi ;
  AlvirexModel campoL;

  for (int i=0;i<posizioni.size();i++) {

   sommaN21N23 = 0;
   studio = ((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio();
   if (studio.equalsIgnoreCase("sg69u")) {
    trovato = true;
    elementi = modelloN.getCampi().elements();
    while (elementi.hasMoreElements()) {
      campoL = (AlvirexModel)elementi.nextElement();
      if (campoL.getCode().equalsIgnoreCase("N02101") ||
          campoL.getCode().equalsIgnoreCase("N02301"))
       sommaN21N23 += Integer.parseInt(campoL.getValue());
    }
   }// if
  }// for

  // Controllo se MANCA lo studio SG69U e almeno uno dei campi tra N21 e N23 risulta valorizzato
  if (!trovato && sommaN21N23 > 0)
   vecMessaggiErrori.addElement("Essendo presente lo studio SG69U almeno uno tra i campi N21 e N23 "+
                                "deve essere valorizzato.");

 }// controlloSG69U
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controlloEsclusione() {

  // Checks a GericoControllo rule, built from the given rule string, against M's fields. A failed
  // verification adds the rule's message, while a NonCoerenzaException adds nothing.
  GericoControllo controlloAtteso = null;
  try {
    controlloAtteso = GericoControllo.getIstanza(new String[]
			                           {"CESC*M00001*M00105%205&","Modello M"},
			                           modelloM.getCampi());
    if (!controlloAtteso.verifica())
     vecMessaggiErrori.addElement(controlloAtteso.getMessaggio());
  } catch (NonCoerenzaException e) {}

 }// controlloEsclusione
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Controlla che la somma dei RICAG coincida con N29 piu' la somma dei campi F08 delle posizioni
 */  
 private void controlloRicagN() {
  // Adds up the ricavo of every RICAG row. When the total is positive it must equal N02901 plus
  // F08 of all positions: for example, RICAG 1000 against N29 300 and F08 values 500 and 200
  // passes.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector quadro = null;
  // Indica se vale 0 in almeno un rigo di RICAG
  boolean checkAnnotazioneNonBarrata = false;
  double sommaRicagStudio = 0;
  for (int i=0; i<numQuadriMultipli; i++) {
   quadro = modelloM.getQuadroMultiplo(i,5);
   if (((AlvirexModel)quadro.elementAt(1)).getValue().equalsIgnoreCase("ricag")) {
    if (((AlvirexModel)quadro.elementAt(3)).getValue().equals("0") &&
        checkAnnotazioneNonBarrata == false)
     checkAnnotazioneNonBarrata = true;
    sommaRicagStudio += Double.parseDouble(((AlvirexModel)quadro.elementAt(2)).getValue());
   }// if
  }// for
  if (sommaRicagStudio > 0) {
   double n29 = Double.parseDouble(((AlvirexModel)modelloN.getCampi().get("N02901")).getValue());
   double check = n29;
   for (int j=0; j<posizioni.size(); j++)
    check += Double.parseDouble((((Posizione)posizioni.elementAt(j)).getCampo("F00801")).getValue());
   if (sommaRicagStudio != check)   
    vecMessaggiErrori.addElement("--L'importo del ricavo del rigo RICAG deve "+
                                 "coincidere con la somma dei righi F08 e N29");
  }// if
 }// controlloRicagN
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controlloRicaviN() {

  // Compares M ricavi with the sum over all positions of F01 + F02 (internal - external) + F07
  // (internal - external) - F06 (internal - external), and adds a message on any exact mismatch.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();

  Vector quadro = null;

  double ricaveModM = 0;
  double ricaveFN = 0;

  // Also refreshes the marginali field as a side effect.
  int[] indice = getIndiceRigheMarginali();

  if ( indice != null ) {
   for (int i=0; i<numQuadriMultipli; i++)
    for (int j=0; j<indice.length; j++)
     if ( i != indice[j] )
      ricaveModM += Double.parseDouble(((AlvirexModel)modelloM.getQuadroMultiplo(i, 5).elementAt(2)).getValue());
  }// if
  else {
   // Without marginal rows, only RICAG rows are left out of the M total.
   for (int i=0; i<numQuadriMultipli; i++) {
    quadro = modelloM.getQuadroMultiplo(i,5);
    if (!((AlvirexModel)quadro.elementAt(1)).getValue().equalsIgnoreCase("ricag")) {
     ricaveModM += Double.parseDouble(((AlvirexModel)quadro.elementAt(2)).getValue());
    }// if
   }// for
  }// else

  for (int i=0; i<posizioni.size(); i++) {
   Posizione posiz = (Posizione)(posizioni.elementAt(i));
   ricaveFN += Double.parseDouble((posiz.getCampo("F00101")).getValue()) +
   Double.parseDouble((posiz.getCampo("F00201")).getValue()) -
   Double.parseDouble((posiz.getCampo("F00202")).getValue()) +
   (Double.parseDouble((posiz.getCampo("F00701")).getValue()) -
    Double.parseDouble((posiz.getCampo("F00702")).getValue())) -
   (Double.parseDouble((posiz.getCampo("F00601")).getValue()) -
    Double.parseDouble((posiz.getCampo("F00602")).getValue()));
  }// for

  // Controllo se il ricavo del modello M coincide con la somma dei ricavi indicati nei modelli F
  if (ricaveModM != ricaveFN)
   vecMessaggiErrori.addElement("--La somma dei ricavi del modello M (ecluso RICAG e righe sotto il 20%)"+
     " deve coincidere con la somma dei campi (F01 + F02(campo interno - campo esterno) + "+
     "F07(campo interno - campo esterno) - F06(campo interno - campo esterno))");
 }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private double controlloSommaRicagAnnotazioneDistinta() {
  // Groups the M rows by point (progressivo), applies the F08-F11 checks for each point, and
  // returns the total RICAG amount entered with annotazione distinta flag "0".
  Vector righeModText = new Vector();
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector quadro = new Vector();
  boolean checkAnnotazioneNonBarrata = false;
  for (int i=0; i<numQuadriMultipli; i++) {
   righeModText.addElement(modelloM.getQuadroMultiplo(i,5));
   quadro = new Vector();
  }// for i

  Object[] righeModArray = new Object[righeModText.size()];
  righeModText.copyInto(righeModArray);

  // Ordina per numero quadro per ordine crescente
  Arrays.sort(righeModArray, new Comparator() {
   // Orders the rows by numeric progressivo. The difference is cast to int, which keeps the right
   // sign for whole-number progressivi.
   public int compare(Object o1, Object o2) {
    return (int)(Double.parseDouble(((AlvirexModel)((Vector)o1).elementAt(0)).getValue())
         - Double.parseDouble(((AlvirexModel)((Vector)o2).elementAt(0)).getValue()));
   }
  });

  double ricagStudio = 0;
  double n29 = 0;
  double n29eliminato = 0;
  
  double numQuadroPrec = 0;
  for (int i=0; i<righeModArray.length; i++) {
    // Each outer step handles one point. The inner loop walks the consecutive rows that share its
    // progressivo, and i = j leaves i on the last of them so that the outer i++ moves to the next
    // point.
    numQuadroPrec = Double.parseDouble(((AlvirexModel)((Vector)righeModArray[i]).elementAt(0)).getValue());
    for (int j=i; j<righeModArray.length && numQuadroPrec == Double.parseDouble(((AlvirexModel)((Vector)righeModArray[j]).elementAt(0)).getValue()); j++) {
     // RICAG rows with flag "1" add to ricagStudio and those with "0" add to n29; other rows and
     // other flag values are not summed.
     if (((AlvirexModel)((Vector)righeModArray[j]).elementAt(1)).getValue().equalsIgnoreCase("RICAG") &&
          ((AlvirexModel)((Vector)righeModArray[j]).elementAt(3)).getValue().equalsIgnoreCase("1"))
      ricagStudio += Double.parseDouble(((AlvirexModel)((Vector)righeModArray[j]).elementAt(2)).getValue());
     else if (((AlvirexModel)((Vector)righeModArray[j]).elementAt(1)).getValue().equalsIgnoreCase("RICAG") &&
              ((AlvirexModel)((Vector)righeModArray[j]).elementAt(3)).getValue().equalsIgnoreCase("0"))
      n29 += Double.parseDouble(((AlvirexModel)((Vector)righeModArray[j]).elementAt(2)).getValue());
     i = j;
    }// for j
    // A point with no RICAG amount under either flag gets the check that its positions leave
    // F08-F11 empty; otherwise ricagStudio is reset for the next point.
    if (ricagStudio == 0 && n29 == 0)
     controllaPresenzaF15(numQuadroPrec);
    else
     ricagStudio = 0;
    // A point with flag-"0" RICAG amounts must also leave F08-F11 empty. For example, point 1 with
    // RICAG 500 flagged "0" and point 2 with RICAG 300 flagged "0" give a return value of 800.
    if (n29 > 0)
     controllaRicagF15AnnotazioneDistintaNo(numQuadroPrec);
    n29eliminato += n29;
    n29 = 0;
  
  }// for i;
  
  return n29eliminato;
  
 }// controlloSommaRicagAnnotazioneDistinta
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void controlloSommaRicavi() {
  // Adds the ControlloRicaviProventi sums from each position's Elementi Contabili controls, the
  // RICAG rows of M and N02901. It reports when the total exceeds 5164569.0, the euro limit quoted
  // in the messages.
  String [][] campi = new String[posizioni.size()][];
  Vector [] controlli = new Vector[posizioni.size()];
  Vector campiControllo;
  Posizione posiz;
  double ricavoComplessivo = 0;
  int controllo;
  // Picks the message: it stays 148 only if every ControlloRicaviProventi has error code 148. The
  // first other code switches it to 110, and it stays 110 because 148 then also differs.
  int codErrore = 148;
  
  for (int i = 0; i < posizioni.size() ; i++) {
     posiz = ((Posizione)(posizioni.elementAt(i)));
     controllo = 0;
     campiControllo = posiz.getControlliQuadro("Elementi Contabili");
     while (controllo < campiControllo.size()) {
      if (((GericoControllo)(campiControllo.elementAt(controllo))) instanceof ControlloRicaviProventi) {
       ricavoComplessivo += eseguiSomma(posiz, ((GericoControllo)(campiControllo.elementAt(controllo))).getCampiControllati(),
                                        ((ControlloRicaviProventi)(campiControllo.elementAt(controllo))).getOperatori());
       if (((GericoControllo)(campiControllo.elementAt(controllo))).getCodErrore() != codErrore)
        codErrore = 110;
      }
      controllo++;
    }  
  }
  
  Vector quadroMultiplo;
  for (int pos = 0; pos < modelloM.getNumeroQuadriMultipli(); pos++) {
   // Index 0 gives the rows as Strings, so the study code and the ricavo are read directly without
   // field models.
   quadroMultiplo = modelloM.getQuadroMultiplo(pos, 0);
   if (((String)quadroMultiplo.elementAt(1)).equalsIgnoreCase("ricag")) {
    ricavoComplessivo += Double.parseDouble((String)quadroMultiplo.elementAt(2));
   }
  }
  
  // For example, positions adding up to 5,000,000, RICAG 100,000 and N29 70,000 make 5,170,000,
  // which is above the limit. With no ControlloRicaviProventi at all, the 148 message is used.
  if (ricavoComplessivo + Double.parseDouble(modelloN.getCampo("N02901").getValue()) > 5164569.0) {
   if (codErrore == 110)
	vecMessaggiErrori.addElement("-- La somma dei ricavi, degli aggi e degli altri proventi "+
   	                             "non deve essere maggiore di 10 miliardi di lire pari a 5.164.569 euro.");
   else if (codErrore == 148)
   	vecMessaggiErrori.addElement("-- La somma dei ricavi, degli aggi, degli altri proventi "+
                                 "e la variazione delle rimanenze  non deve essere maggiore di 10 miliardi "+
                                 "di lire pari a 5.164.569 euro.");
  }
 }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Costruisce l'istanza di modelloM relativo alla annotazione di servizio
 */
 private boolean creaModelloM(StrutturaMultiposizione strMult) {

  // Recupera la chiave per il modello M
  chiaveAS             = (ChiaveAnnotazione)strMult.getChiave();

  // The local salvata here shadows the field and holds only the read result. A failed read returns
  // false before the document controls run; otherwise the controls run and any message they leave
  // makes the result false.
  modelloM             = new ModelloM(chiaveAS);
  boolean salvata = modelloM.leggi(strMult.getCampi());

  if (!salvata) {
   messaggioErrore.append("Modello M:").append(IConst.LINE_SEPARATOR);
   messaggioErrore.append(modelloM.getMessaggioErrore());
   messaggioErrore.append(IConst.LINE_SEPARATOR);
   return false;
  }// if

  modelloM.eseguiControlliDocumento();

  StringBuffer vettMessErrori = modelloM.getMessaggioErrore();
  if (vettMessErrori.length()==0)
   return true;
  else {
   messaggioErrore.append(vettMessErrori).append(IConst.LINE_SEPARATOR);
   return false;
  }// else

 }// creaModelloM
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Costruisce l'istanza di modelloN relativo alla annotazione di servizio
 */
 private boolean creaModelloN(StrutturaMultiposizione strMult) {

   // The read's result is ignored; success depends only on the messages left after
   // eseguiControlliDocumento, which are reported under a "Modello N:" line.
   modelloN              = new ModelloN(chiaveAS);
   modelloN.leggi(strMult.getCampi());

  modelloN.eseguiControlliDocumento();
  StringBuffer vettMessErrori = modelloN.getMessaggioErrore();

  if (vettMessErrori.length()==0 )
   return true;
  else {
   messaggioErrore.append("Modello N:").append(IConst.LINE_SEPARATOR);
   messaggioErrore.append(vettMessErrori).append(IConst.LINE_SEPARATOR);
   return false;
  }// else

 }// creaModelloN
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * eseguiControlli: controllo se vengono rispettati tutti i controlli necessari
 * per il calcolo di congruita'
 * @return boolean: true se i controlli sono rispettati
 */
 private boolean eseguiControlli() {
  // Collects the document-level problems into messaggioErrore and, for most of them,
  // vecMessaggiErrori too. It returns false if an N-level, run-level or position-level check
  // failed.
  final String fineRiga = System.getProperty("line.separator");
  boolean esito = true;
  boolean esitoModN = true;

  if (!controllaEsistenzaModelloN() && (modelloN != null)) {
   messaggioErrore.append(
    "I dati presenti sul modello M non prevedono la presenza del modello N." + fineRiga);
   esitoModN = false;
  }// if
  else
   if (controllaEsistenzaModelloN() &&
       modelloN == null) {
    messaggioErrore.append(
     "I dati presenti sul modello M prevedono la presenza del modello N." + fineRiga);
    esitoModN= false;
   }// else
  // N21 or N23 set on model N requires an M row with study SG69U; the message goes to both
  // collections.
  if ((!modelloN.getCampo("N02101").isDefaultValue() ||
       !modelloN.getCampo("N02301").isDefaultValue()) &&
      !isStudioPresente("sg69u")) {
   vecMessaggiErrori.addElement("In presenza dei campi N21 e/o N23 deve essere "+
                                "presente lo studio SG69U.");   
   messaggioErrore.append(
    "In presenza dei campi N21 e/o N23 deve essere "+
    "presente lo studio SG69U." + fineRiga);
   esito = false;
  }// if
  
  // N's own document controls run only when N passed the presence test, and their messages join
  // vecMessaggiErrori.
  if (modelloN!=null && esitoModN && !modelloN.eseguiControlliDocumento()) {

   Vector vet = modelloN.getVecMsgErrori();
   for (int h=0; h<vet.size(); h++)
    vecMessaggiErrori.addElement(vet.elementAt(h));

  }// if
  
  // Every run-level message, including those left by the controllo methods, is copied into
  // messaggioErrore and makes esito false.
  for (int i=0; i<vecMessaggiErrori.size(); i++) {
   messaggioErrore.append(vecMessaggiErrori.elementAt(i)).append(fineRiga);
   esito = false;
  }// for i
  
  boolean controllo = true;
  // Position messages are added after the copy loop. They sit under a study/progressivo header
  // between blank entries and make the result false through controllo.
  for (int i = 0; i < posizioni.size(); i++) {
   Posizione posizione = ((Posizione)(posizioni.elementAt(i)));
   if (!posizione.eseguiControlliDocumento()) {
    messaggioErrore.append("Posizione "+(i+1)+"( C.F.: "+
	  posizione.getChiave().getCodiceFiscale() +
	  " Anno Modello: "+
	  posizione.getChiave().getAnno()+
	  " Cod. Att.: "+posizione.getChiave().getCodiceAttivita()+
	  " Prog.: "+posizione.getChiave().getProgressivo());
	messaggioErrore.append(fineRiga);
	vecMessaggiErrori.addElement(" ");
	vecMessaggiErrori.addElement("( Codice Studio: "+posizione.getChiave().getCodiceStudio()+
	                    "     Progressivo: "+posizione.getChiave().getProgressivo()+" )");
	vecMessaggiErrori.addElement(" ");
	for (int j = 0; j < posizione.getVecMsgErrori().size(); j++) {
	 messaggioErrore.append(posizione.getVecMsgErrori().elementAt(j)).append(fineRiga);
	 vecMessaggiErrori.addElement(posizione.getVecMsgErrori().elementAt(j));
	}
	messaggioErrore.append(fineRiga);
	messaggioErrore.append(fineRiga);
    controllo = false;
   }// if
  }// for
  
  return (controllo && esito);
 }// eseguiControlli
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private boolean isStudioPresente(String studio) {
  // Searches the study-code column of the M rows, ignoring case; "ricag" can be searched the same
  // way.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector quadro = null;

  for (int i=0; i<numQuadriMultipli; i++) {
   quadro = modelloM.getQuadroMultiplo(i,5);
   if (((AlvirexModel)quadro.elementAt(1)).getValue().equalsIgnoreCase(studio))
    return true;
  }// for

  return false;
 }// isStudioPresente
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * eseguiSomma: esegue la somma algebrica dei campi selezionati, esclusi F08, F09, F10 e F11
 * @return double: il risultato della somma
 */
 private double eseguiSomma(Posizione posiz, String[] campi, Vector operatori) {
  // Signed sum of a control's fields: operatori at index z gives the sign of campi[z], where "+"
  // adds and anything else subtracts. F08-F11 are skipped, so F01 + F02 - F06 with values 1000,
  // 200 and 50 gives 1150.
  double somma = 0;
  for (int z = 0; z < campi.length; z++) {
   if (!campi[z].equals("F00801") && !campi[z].equals("F00901") && !campi[z].equals("F01001") && !campi[z].equals("F01101"))
    if (operatori.elementAt(z).equals("+"))
      somma += Double.parseDouble((posiz.getCampo(campi[z])).getValue());
    else
     somma -= Double.parseDouble((posiz.getCampo(campi[z])).getValue());
  }
  return somma;
 }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * formattaAreaCalcolo: formatta l'area di calcolo cioe' i campi che vengono
 * valorizzati dal modulo di calcolo.
 * N.B Tutti i campi di uscita devono essere a default
 */
 private void formattaAreaCalcolo() {
  // Resets every N field flagged isOnlyWrite to its default value and leaves the other fields as
  // they are.
  Enumeration keys = modelloN.getCampi().keys();
  AlvirexModel campo;
  int i = 0;

  while (keys.hasMoreElements()) {
   campo = (AlvirexModel)modelloN.getCampo((String)keys.nextElement());
   if (campo.isOnlyWrite())
    campo.setDefaultValue();
   i++;
  }// while
 }// formattaAreaCalcolo
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getCalcoloAS: metodo che ritorna l'oggetto calcolo dalla multiposizione
 * @return CalcoloAS: l'oggetto calcolo di multiposizione
 */
 public CalcoloAS getCalcoloAS() {
  // Null until calcola gets past its pre-checks.
  return calcoloAs;
 }// getCalcoloAS
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getChiave: metodo che ritorna la chiave dell'oggetto relativo allo studio
 * @return ChiaveAnnotazione: la chiave dell'annotazione
 */
 public ChiaveAnnotazione getChiave() {
  // Set by the two-argument constructor or by creaModelloM during apri.
  return chiaveAS;
 }// getChiave
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private String getCodiceIndice(IndiceAS indice) {
 
  // Creates the ServizioAnnotazioneSet once and keeps it in sas for later lookups.
  if (sas == null) {
   sas = new ServizioAnnotazioneSet();
  }
  
  // Class.toString gives "class " followed by the qualified name. The first 14 and the last 2
  // characters are dropped to form the class part of the lookup key.
  String codiceClasse = indice.getClass().toString().substring(14,indice.getClass().toString().length()-2);
  String formulaStudio = indice.getFormulaStudio();
  
  String chiaveIndice = codiceClasse + "_" + formulaStudio;
  
  // The key is the class part, an underscore and the study formula; a key that is not in the map
  // gives null.
  String codiceIndice = (String)sas.getCodiciIndici().get(chiaveIndice);
  
  return codiceIndice;
  
 }// getCodiceIndice
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getDati: metodo che recupera i dati necessari per il modulo chiamato.
 * @return Vector: vettore di valori dato da una double che indica il ricavo,
 * una booleana con il flag di annotazione distinta, l'oggetto dello studio,
 * una String con il codice dello studio
 */
 private Vector getDati() {
  // Builds one tuple per position, in posizioni order, from the matching M row: ricavo as Double,
  // the flag as Boolean, the Posizione itself and the study code text. It expects every position
  // to have a row, because getRigaModelloM returns null otherwise.
  Vector dati = new Vector();
  Vector vet;
  ChiaveStudio chiave;
  Posizione posiz = null;
  Object [] tupla = null;
  ValutaNumericModel ricavo;
  ToggleButtonModel flagModel;
  AlfaNumericModel codiceModel;
  boolean boolModel = false;
  for (int i=0;i<posizioni.size();i++) {
   posiz = (Posizione)posizioni.elementAt(i);
   chiave = (ChiaveStudio)posiz.getChiave();
   vet = getRigaModelloM(chiave.getProgressivo(),chiave.getCodiceStudio());
   ricavo = (ValutaNumericModel)vet.elementAt(2);
   flagModel = (ToggleButtonModel)vet.elementAt(3);
   // Only the value "1" counts as true; any other value leaves the flag false.
   if (flagModel.getValue().equals("1"))
    boolModel = true;
   codiceModel = (AlfaNumericModel)vet.elementAt(1);
   tupla = new Object[4];
   tupla[0] = new Double(ricavo.doubleValue());
   tupla[1] = new Boolean(boolModel);
   tupla[2] = posiz;
   tupla[3] = new String(codiceModel.getValue());
   // Reset because boolModel is declared outside the loop; without the reset, one flagged row
   // would mark every later row too.
   boolModel = false;
   dati.addElement(tupla);
  }// for
  return dati;
 }// getDati
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public StringBuffer getEsito() {
  // Text report of the last calculation: one block per study, the multiposizione totals, the
  // cluster probabilities and the verdict. calcoloAs must not be null.
  StringBuffer sb = new StringBuffer();
  EsitoAS esitoAS       = calcoloAs.getEsitoAS();
  Vector vet            = calcoloAs.getCalcoliTotale();
  final String FineRiga = System.getProperty("line.separator"); 
  
  double ricavoDichiarato = 0;
  
  sb.append("--------------------------------------------------------------------------------"+
            FineRiga);
  
  sb.append("------------------ Chiave Multiposizione "+chiaveAS.getCodiceFiscale()+" ----------------------"+
            FineRiga);
  
  sb.append("--------------------------------------------------------------------------------"+
            FineRiga);
  
  // Esporta l'esito di ogni studio
  for (int i=0; i<vet.size(); i++) {
   sb.append(getEsitoStudio((Calcolo)vet.elementAt(i)));
   // The declared total is the sum of each study's declared ricavo; it is both printed and used
   // for the verdict.
   ricavoDichiarato += ((Calcolo)vet.elementAt(i)).getRicavoDichiarato();
  }// for

  sb.append("--------------------------------------------------------------------------------"+
            FineRiga);
  sb.append("------------------------ Dati Relativi alla Multiposizione ---------------------"+
             FineRiga);
  sb.append("--------------------------------------------------------------------------------"+
            FineRiga);

  sb.append(FineRiga+"*************************** Ricavi Multiposizione **********************************"+
            FineRiga);
  
  if (calcoloAs.getMessaggioErrore()!=null) {
   sb.append("--------------------------------------------------------------------------------"+FineRiga);
   // Only the odd-indexed entries of CalcoloAS's message vector are printed (1, 3, 5 and so on).
   for (int ii=1; ii<calcoloAs.getMessaggioErrore().size(); ii+=2)
    sb.append(calcoloAs.getMessaggioErrore().elementAt(ii));
   sb.append("--------------------------------------------------------------------------------"+FineRiga);
  }// if
  
  sb.append("Ricavo Dichiarato " + Math.round(ricavoDichiarato) +
            FineRiga);
  
  sb.append("Ricavo Minimo " + Math.round(esitoAS.getRicavoMinimo()) +
            FineRiga);

  sb.append("Ricavo Stimato " + Math.round(esitoAS.getRicavoStimato()) +
            FineRiga);

  sb.append(FineRiga+"*************************** Probabilita' Appartenenza Cluster **********************"+FineRiga);
  
  for (int i=0; i<esitoAS.getValoriProbabilitaCluster().length; i++) {
    String probabilita = esitoAS.getValoriProbabilitaCluster()[i];

    sb.append((i+1)+" - "+esitoAS.getDescrizioniGruppiOmogenei()[i]+" "+
              probabilita+""+FineRiga);
  }// for
  
  sb.append(FineRiga+"*************************** Esito **********************"+FineRiga);
  // The multiposizione is congrua when the estimate does not exceed the declared total: for
  // example, stimato 950 against dichiarato 1000.
  if (esitoAS.getRicavoStimato() <= ricavoDichiarato)
   sb.append("La multiposizione e' Congrua");
  else
   sb.append("La multiposizione Non e' Congrua");

  sb.append(FineRiga+"********************************************************"+FineRiga);
  sb.append(FineRiga);
  sb.append(FineRiga);
  sb.append(FineRiga);
  
  return sb;
 }// getEsito
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

 private StringBuffer getEsitoStudio(Calcolo esito) {
  // One block of the report for a single study's Calcolo.
  StringBuffer sb       = new StringBuffer();

  final String FineRiga = System.getProperty("line.separator"); 

  sb.append(FineRiga);
  sb.append(" ________________________________________________________________________________"+FineRiga);
  sb.append("| Codice Fiscale "+esito.getPosizione().getChiave().getCodiceFiscale()+
            " Progressivo "+esito.getPosizione().getChiave().getProgressivo()+
	    " Codice Studio "+esito.getPosizione().getChiave().getCodiceStudio()+
	    " Anno Modello "+esito.getPosizione().getChiave().getAnno()+
	    " |"+FineRiga);
  sb.append(" \u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af"+FineRiga);
  sb.append("***************************** Probabilita' Appartenenza Cluster ***********************"+FineRiga);
  for (int i=0; i<esito.getValoriProbabilitaCluster().length; i++) {
   // Cluster probabilities are divided by 1000, so "250" prints as 0.25.
   String probabilita = String.valueOf(Double.parseDouble(esito.getValoriProbabilitaCluster()[i])/1000);

   sb.append((i+1)+" - "+esito.getDescrizioniGruppiOmogenei()[i]+" "+
              probabilita+""+FineRiga);
  }// for
  sb.append("***************************** Valore dei Ricavi **************************************"+FineRiga);
  sb.append("Ricavo Dichiarato " + Math.round(esito.getRicavoDichiarato())+
            FineRiga);
  
  sb.append("Ricavo Minimo " + Math.round(esito.getRicavoMinimo())+
            FineRiga);
  
  sb.append("Ricavo Stimato " + Math.round(esito.getRicavoStimato())+
            FineRiga);
  
  sb.append("***************************** Valore Indicatori Economici *****************************"+FineRiga);
  Indice indice = null;
  for (int i=0;i<esito.getIndici().length;i++) {
   indice = (Indice)(esito.getIndici()[i]);
   // Indexes with calcolabile() == 0 print their value divided by 100, so "1250" prints 12.5; the
   // others print Non Calcolabile.
   sb.append(indice.getDescrizione() + " " +
     (indice.calcolabile()==0
       ?(Double.parseDouble(indice.getValoreCalcolato())/100) + "" 
       : "Non Calcolabile") + " " +
             FineRiga);
  }// for
  sb.append("***************************** Variabili di Regressione *********************************"+FineRiga);
  // Reads Calcolo's regression vectors directly as fields, and every element must be a Double.
  Vector vet = esito.regressionePerEsito;
  for (int i=0;i<vet.size();i++) {
   sb.append(((Double)vet.elementAt(i)).doubleValue() + "" + FineRiga);
  }// for
  
  sb.append("***************************** Variabili di Regressione AS *******************************"+FineRiga);
  vet = esito.regressioneAS;
  for (int i=0;i<vet.size();i++)
   sb.append(((Double)vet.elementAt(i)).doubleValue() + "" + FineRiga);
  
  sb.append(FineRiga);
  sb.append(FineRiga);
  sb.append(FineRiga);
  
  return sb;

 }// getEsitoStudio
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/** 
 * getIndiceRigheMarginali: ricava gli indici dei quadri nel modello M in cui
 * sono presenti gli studi marginali.
 * @return int[]: vettore di indici nel modello M in cui sono presenti righe
 * relative agli studi marginali; null se il vettore e' vuoto
 */ 
 private int[] getIndiceRigheMarginali() {
  // Refreshes marginali from CalcoloAS.getMarginali. It returns the M row indexes that are RICAG
  // rows or that match a marginal entry on both period and ricavo; an entry flagged 1 does not
  // mark an SM13U row.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  marginali = CalcoloAS.getMarginali(getParametriMarginali());
  Vector vet = new Vector();
  boolean trovato = false;
  Vector vetAppoggio;
  String studio;
  double ricavoNum;
  String ricavo;
  double period;
  for (int i=0; i<numQuadriMultipli; i++) {
   trovato = false;
   vetAppoggio = modelloM.getQuadroMultiplo(i,5);
   ricavo = ((AlvirexModel)vetAppoggio.elementAt(0)).getValue();
   period = new Double(ricavo).doubleValue();
   ricavo = ((AlvirexModel)vetAppoggio.elementAt(2)).getValue();
   ricavoNum = new Double(ricavo).doubleValue();
   studio = ((AlvirexModel)vetAppoggio.elementAt(1)).getValue();
   if (marginali != null) {
    for (int j=0; j<marginali.length; j++) {
     // Period and ricavo are compared as exact doubles.
     if (period == marginali[j][0])
      if (ricavoNum == marginali[j][1])
       if (!(marginali[j][2] == 1 && studio.equalsIgnoreCase("sm13u"))) {
        trovato = true;
        break;
      }// if
    }// for j
   }// if
   if (trovato || studio.equalsIgnoreCase("ricag"))
    vet.addElement(new Integer(i));
  }// for
  // Returns null rather than an empty array when no row matched, and callers test for that null.
  int[] indici = null;
  if (vet.size()>0) {
   indici = new int[vet.size()];
   for (int i=0; i<vet.size(); i++)
    indici[i] = ((Integer)vet.elementAt(i)).intValue();
   return indici;
  }// if 'else' null
  else
   return indici;
 }// getIndiceRigheMarginali
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getMessaggioErrore: metodo che recupera i messaggi di errore della
 * multiposizione
 * @return StringBuffer: la stringa con il messaggio di errore
 */
 public StringBuffer getMessaggioErrore() {
   return messaggioErrore;
 }// getMessaggioErrore
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private String getModelloDichiarazione(StrutturaMultiposizione[] msp) {
  // Scans mP from index 1 for type "S" structures and returns the first non-null
  // ModelloDichiarazione value, or null.
  StrutturaMultiposizione currentMSP = null;
  String modelloDichiarazione = null;
  for (int i=1; i<msp.length; i++) {
   currentMSP = msp[i];
   if (currentMSP.getTipo().equals("S")) {
    modelloDichiarazione =
    (String)currentMSP.getCampi().get("ModelloDichiarazione");
    if (modelloDichiarazione != null)
     return modelloDichiarazione;
   }// if
  }// for
  return null;
 }// getModelloDichiarazione
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/** 
 * getParametriMarginali: costruisce i dati sui thresholds sui ricavi per gli studi
 * il controllo sulla marginalita' e' fatto solo su questi studi marginali
 * @return Object[][]: vettore di tuple cosi' costruite
 * 0 - Periodo d'imposta
 * 1 - Ricavo
 * 2 - Codice dello Studio
 */ 
 private Object[][] getParametriMarginali() {
  // Values are parsed with new Double, so a non-numeric period or ricavo throws
  // NumberFormatException.
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector vetAppoggio = null;
  String periodo, codStudio;
  String ricavo;
  Object[][] parametri = new Object[numQuadriMultipli][3];
  for (int i=0; i<numQuadriMultipli; i++) {
   vetAppoggio      = modelloM.getQuadroMultiplo(i,5);
   periodo          = ((AlvirexModel)vetAppoggio.elementAt(0)).getValue();
   codStudio        = ((AlvirexModel)vetAppoggio.elementAt(1)).getValue();
   ricavo           = ((AlvirexModel)vetAppoggio.elementAt(2)).getValue();
   // Periodo
   parametri[i][0] = new Double(periodo);
   // Ricavo
   parametri[i][1] = new Double(ricavo);
   // Codice Studio
   parametri[i][2] = codStudio;
  }// for
  return parametri;
 }// getParametriMarginali
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private StrutturaMultiposizione getPosizioneTrovata(StrutturaMultiposizione[] msp, String pr, String cs) {
  // Searches only from index 2 onward, past M and N, and returns the first match.
  for (int i=2; i<msp.length; i++) {
   StrutturaMultiposizione currentMSP = msp[i];
   ChiaveStudio chiave = (ChiaveStudio)currentMSP.getChiave();
   if (pr.equals(chiave.getProgressivo()))
    if (cs.equalsIgnoreCase(chiave.getCodiceStudio()))
     return currentMSP;
  }// for
  return null;
 }// getPosizioneTrovata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private StrutturaMultiposizione
               getPosizioneTrovata(StrutturaMultiposizione[] msp, ChiaveStudio cs) {
  // Variant keyed by a whole ChiaveStudio: it compares with equals against type "S" structures
  // from index 1 onward.
  for (int i=1; i<msp.length; i++) {
   StrutturaMultiposizione currentMSP = msp[i];
   if (currentMSP.getTipo().equals("S")) {
    if (cs.equals((ChiaveStudio)currentMSP.getChiave()))
     return currentMSP;
   }// if
  }// for
  return null;
 }// getPosizioneTrovata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getPosizioni: metodo che recupera l'oggetto posizioni
 * @return Vector: il vettore dele posizioni
 */
 public Vector getPosizioni() {
  return posizioni;
 }// getPosizioni
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public StringBuffer getRecordPosizionaleModelloM() {
  return modelloM.getRecordPosizionale();
 }// getRecordPosizionaleModelloM
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public StringBuffer getRecordPosizionaleModelloN() {
  return modelloN.getRecordPosizionale();
 }// getRecordPosizionaleModelloN
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public Vector getRecordPosizionaliPosizioni() {
  // With no positions, the field itself, an empty vector, is returned rather than a new one.
  Vector vRecordPosizioniStudio = null;
  if (!posizioni.isEmpty()) {
   vRecordPosizioniStudio = new Vector();
   for (int i = 0; i < posizioni.size(); i++)
	vRecordPosizioniStudio.addElement(((Posizione)posizioni.elementAt(i)).getRecordPosizionale());
  }// if
  else
   vRecordPosizioniStudio = posizioni;
  return vRecordPosizioniStudio;
 }// getRecordPosizionaliPosizioni
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private String getRicavoDichiarato() {
  // Declared ricavo used when there is no calculation: the non-RICAG M rows plus N02901 minus
  // N02902, truncated to int. For example, rows of 1000 and 2000 with N29 500/100 give "3400".
  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector quadro = null;

  double ricave = 0;

  for (int i=0; i<numQuadriMultipli; i++) {
   quadro = modelloM.getQuadroMultiplo(i,5);
   if (!((AlvirexModel)quadro.elementAt(1)).getValue().equalsIgnoreCase("ricag"))
    ricave += Double.parseDouble(((AlvirexModel)quadro.elementAt(2)).getValue());
  }// for
  ricave = ricave + (Double.parseDouble(((AlvirexModel)modelloN.getCampo("N02901")).getValue()) -
      Double.parseDouble(((AlvirexModel)modelloN.getCampo("N02902")).getValue()));

  return Integer.toString((int) ricave);
 }// getRicavoDichiarato
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * getRigaModelloM: metodo che ritorna una riga del modello m
 * @return Vector: il vettore di oggetti costituenti la riga
 * @params String: se specificato cerca il record corrispondete al periodo
 * @params String: se specificato cerca il record corrispondete allo studio
 */ 
 private Vector getRigaModelloM(String prog, String cStudio) {
  // Returns the first M row whose progressivo and study code equal the arguments ignoring case, or
  // null when there is none.
  Vector vet;
  RangeNumericModel progressivo;
  AlfaNumericModel codiceStudio;
  for (int i=0; i<modelloM.getNumeroQuadriMultipli(); i++) {
   vet = modelloM.getQuadroMultiplo(i,5);
   progressivo = (RangeNumericModel)vet.elementAt(0);
   codiceStudio = (AlfaNumericModel)vet.elementAt(1);
   if (prog.equalsIgnoreCase(progressivo.getValue())) 
    if (cStudio.equalsIgnoreCase((codiceStudio.getValue())))
     return vet;
  }// for
  return null;
 }// getRigaModelloM
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public Vector getRigheModelloM(int idx) {

  // idx is passed to getQuadroMultiplo and selects the row form; apri uses 0 to get String
  // elements. Rows at the indexes returned by getIndiceRigheMarginali are skipped, and that call
  // also refreshes marginali.
  int[] indice = getIndiceRigheMarginali();

  int numQuadriMultipli = modelloM.getNumeroQuadriMultipli();
  Vector vet = new Vector();

  for (int i=0; i<numQuadriMultipli; i++) {
   if (indice != null) {
    boolean trovato = false;
    for (int j=0; j<indice.length; j++) {
     if (i == indice[j]) {
      trovato = true;
      break;
     }// if
    }// for

    if (trovato == false)
     vet.addElement(modelloM.getQuadroMultiplo(i, idx));
   }// if
   else
    vet.addElement(modelloM.getQuadroMultiplo(i, idx));
  }// for

  return vet;

 }// getRigheModelloM
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public Vector getVettMessaggioErrore() {
  // Returns the same vector that calcola clears and refills, not a copy.
  return vecMessaggiErrori;
 }// getVettMessaggioErrore
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public boolean isCalcolata() {
  return calcolata;
 }// isCalcolata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public boolean isMemorizzata() {
  // If the archive marks this key (tax code * year) as deleted, the mark is removed and
  // memorizzata becomes false; otherwise memorizzata reflects whether the archive holds the key.
  // setSalvata writes memorizzata, not salvata.
  MultiposizioneSet mS = new MultiposizioneSet();
  if (mS.isMultiposizioneEliminata(chiaveAS.getCodiceFiscale()+"*"+
                                       String.valueOf(chiaveAS.getAnno()))){
   mS.setChiaveRicerca(chiaveAS);
   mS.cancellaMultiposizioneEliminata();
   setSalvata(false);
  }// if
  else
   setSalvata(mS.isMutiposizionePresente(chiaveAS));
  return memorizzata;
 }// isMemorizzata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public boolean isSalvata() {
  return salvata;
 }// isSalvata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void ripristinaDatiOld(Vector vet) {
  // Counterpart of salvaDatiOld over the same tuples, where element 2 of each tuple is the
  // Posizione.
  modelloN.ripristinaDatiOld();
  for (int i=0;i<vet.size();i++)
   ((Posizione)(((Object[])vet.elementAt(i))[2])).ripristinaDatiOld();
 }// ripristinaDatiOld
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void salva() {
  // Saves M, N and each position, then records one archive row keyed by tax code * year.
  // multiposizioneSet must be set beforehand, as salvaFornitura and salvaInterattivo do.
  String chiavePadre = null;
  String dpListe = null;
  modelloM.salva();
  dpListe = modelloM.getNomeFile();
  if (modelloN != null) {
   modelloN.salva();
   // The file list is M's file name, '*', then N's file name, or a blank when N is absent.
   dpListe = dpListe+"*"+modelloN.getNomeFile();
  }// if
  else
   dpListe = dpListe+"* ";
  String[] posiz = null;
  if (!posizioni.isEmpty()) {
   posiz = new String[posizioni.size()];
   for (int i = 0; i < posizioni.size(); i++) {
	((Posizione)posizioni.elementAt(i)).salvaAS();
	// Each entry has the form study*progressivo*file, the same format that salvaInterattivo splits
	// to delete the file.
	posiz[i] = ((Posizione)posizioni.elementAt(i)).getChiave().getCodiceStudio() + "*" +
			   ((Posizione)posizioni.elementAt(i)).getChiave().getProgressivo() + "*" +
			   ((Posizione)posizioni.elementAt(i)).getNomeFile();
   }// for          
  }// if
  chiavePadre = chiaveAS.getCodiceFiscale()+"*"+String.valueOf(chiaveAS.getAnno());
  String[] datiRiga = new String[2];
  String esito;
  String ricavo;
  
  if (calcolata) {
   // The status is "0" when coherent and "1" when not coherent or not calculated, and it becomes
   // "2" when the calculation produced no indexes.
   esito = (calcoloAs.studioCoerente()) ? "0" : "1";
   if (calcoloAs.getIndici()==null || calcoloAs.getIndici().length==0)
    esito = "2";
   ricavo = Integer.toString((int) calcoloAs.getRicavoDichiarato());
  }// if
  else {
   esito = "1";
   // Without a calculation, the ricavo comes straight from the M and N fields.
   ricavo = getRicavoDichiarato();
  }// else
  
  datiRiga[0] = esito;
  datiRiga[1] = ricavo;
  multiposizioneSet.setRigaAnnotazione(chiavePadre,
                                       modelloM.getStudioDaSalvare(),
                                       modelloN.getStudioDaSalvare(),
                                       dpListe,
                                       posiz,
                                       datiRiga);
 }// salva
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void salvaDatiOld (Vector vet) {
  // Must be called with the same tuples that are later passed to ripristinaDatiOld.
  modelloN.salvaDatiOld();
  for (int i=0;i<vet.size();i++)
   ((Posizione)(((Object[])vet.elementAt(i))[2])).salvaDatiOld();
 }// salvaDatiOld
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void salvaFornitura() {
  // Saves only when the archive has no live row for this key; otherwise it only adds a message.
  if (!isMemorizzata()) {
   multiposizioneSet = new MultiposizioneSet();
   salva();
   salvata = true;
  }// if
  else
   this.messaggioErrore.append("Impossibile effettuare il salvataggio: multiposizione gia' presente in archivio.");
 }// salvaFornitura
///////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void salvaInterattivo() {
  // Replaces any archived row: its M, N and position files are deleted and the row is removed,
  // then the method recalculates, writes the results into N and saves again.
  multiposizioneSet = new MultiposizioneSet();
  RigaAnnotazioneSet rigaAS = multiposizioneSet.getAnnotazione(chiaveAS);
  if (rigaAS!=null) {
   multiposizioneSet.eliminaFile(rigaAS.getNomeFileModelloM());
   multiposizioneSet.eliminaFile(rigaAS.getNomeFileModelloN());
   // This local array shadows the posizioni field only inside the if block; the loop after the
   // block uses the field.
   String[] posizioni = rigaAS.getPosizioni();   
   
   if (posizioni!=null) {
    StringTokenizer st = null;
    for (int i=0; i<posizioni.length; i++) {
     st = new StringTokenizer(posizioni[i],"*");
     // Skips the study code and the progressivo to reach the file name.
     st.nextToken();
     st.nextToken();
     multiposizioneSet.eliminaFile(st.nextToken());
    }// for
   }// if
   multiposizioneSet.setChiaveRicerca(chiaveAS);
   multiposizioneSet.cancellaRiga();
  }// if
  
  // The calcolata value from calcola decides both which data go to N and whether the positions'
  // calculation areas are reset.
  calcola();
  scriviModel(caricaDatiModel(calcolata));
  
  
  if (!calcolata)
   for (int i=0; i<posizioni.size(); i++) {
    ((Posizione)posizioni.elementAt(i)).formattaAreaCalcolo();
   }// for
   
  salva();
 }// salvaInterattivo
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void scriviModel(Vector vet) {
  // Writes each code/value pair onto the N field with that code. The first exception is printed
  // and stops the remaining writes, because the loop sits inside the try.
  try {
   String[] prop;
   for (int i=0;i<vet.size();i++) {
    prop = (String[])vet.elementAt(i);
    modelloN.getCampo(prop[0]).setValue(prop[1]);
   }// for
  }// try
  catch (Exception e) {
   e.printStackTrace();
  }// catch
 }// scriviModel
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void setCalcolabilita(boolean esitoCongruita) {
  // Same flag rule as in caricaDatiModel, but any exception is printed instead of being ignored.
  try {
   modelloM.getCampo("FlagCalcolabilita").setValue(esitoCongruita
                                                  ? "0"
                                                  : "1");
  } catch (Exception cfe) {cfe.printStackTrace();}
 }// setCalcolabilita
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void setModelloN(ModelloN mN) {
  this.modelloN = mN;
 }// setModelloN
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 public void setPosizioni(Vector v) {
  // Replaces the list by reference; the other methods expect its elements to be Posizione objects.
  this.posizioni = v;
 }// setPosizioni
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 private void setSalvata(boolean b) {
  // Writes memorizzata, despite the method's name.
  this.memorizzata = b;
 }// setSalvata
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 
 private void verificaSommaProbabilita(Vector vet) {

  // Makes the share strings add up to 1 at three decimals by changing one entry in place: a
  // shortfall goes to the smallest non-zero share and an excess comes off the largest share.
  int minimo = -1;
  int massimo = -1;
  double dValMin = Double.MAX_VALUE;
  // Double.MIN_VALUE is the smallest positive double, so any positive share replaces it as the
  // maximum.
  double dValMax = Double.MIN_VALUE;
  double somma = 0;
  int sizeVet = vet.size();

  // Legge il vettore
  for (int i = 0; i < sizeVet; i++) {
   double dTemp = new Double((String)vet.elementAt(i)).doubleValue();
   somma += dTemp;
   if (dTemp < dValMin && dTemp != 0) { dValMin = dTemp; minimo = i; }
   if (dTemp > dValMax) { dValMax = dTemp; massimo = i; }
  }
  String sVal = "1.0";
  String sTemp2 = "";
  
  // Le probabilita' sono troncate in modo da avere espressioni a 3 cifre decimali [0.xxx]
  String sTemp = "";
  
  double dTemp = 0;
  // Example: "0.333" three times sums to just under 1, so the first 0.333, the first strictly
  // smallest, receives the missing 0.001 and becomes about 0.334.
  if (somma < 1) {

   // Prende il valore piu' basso, lo incrementa della parte mancante e lo converte in String troncandolo
   sTemp = (String)vet.elementAt(minimo);
   dTemp = new Double(sTemp).doubleValue();
   sVal = new Double(1 - somma).toString();

   // Rende coerente il valore
   dTemp += Math.round(new Double(sVal).doubleValue() * 1000) / 1000.0;
   sTemp2 = new Double(dTemp).toString();
   // The string is cut, not rounded, to five characters, the "0.xxx" form; for example,
   // 0.33400000000000002 becomes "0.334".
   sTemp2 = (sTemp2.length()>4) ? sTemp2.substring(0,5) : sTemp2;

   vet.setElementAt(sTemp2, minimo);

  }
  else
   if (somma > 1) {

    // Prende il valore piu' alto, lo decrementa della parte eccedente e lo converte in String troncandolo
    sTemp = (String)vet.elementAt(massimo);
    // An excess is taken off the largest share: "0.667" and "0.334" sum to 1.001, so about 0.001
    // is removed from 0.667.
    dTemp = new Double(sTemp).doubleValue();
    sVal = new Double(somma - 1).toString();

    // Rende coerente il valore
    dTemp -=  Math.round(new Double(sVal).doubleValue() * 1000) / 1000.0;
    sTemp2 = new Double(dTemp).toString();
    sTemp2 = (sTemp2.length()>4) ? sTemp2.substring(0,5) : sTemp2;
    vet.setElementAt(sTemp2, massimo);

   }// if

 }// verificaSommaProbabilita

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}// Multiposizione
