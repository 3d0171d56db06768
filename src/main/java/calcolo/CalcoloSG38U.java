package calcolo;

import beansModel.ComboBoxModel;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSG38U extends Calcolo {

	public CalcoloSG38U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSG38U(Posizione posizione, Object[] strutturaCampi) {
		super(posizione, strutturaCampi);
	}

	/**
	 * Builds the input vector by position, so element order must stay as written. If any step
	 * throws, the exception is logged and passed on to the caller.
	 */
	public Vector getAD() throws Exception{
		Vector dati=new Vector();
		try {
			//compilazione vector dati
			//i_anno
			dati.addElement(new Double((double)getDoubleValue("A00101")));
			//i_mese
			dati.addElement(new Double((double)getDoubleValue("A00701")));
			//i_familiari
			dati.addElement(new Double((double)getDoubleValue("A01101")));

			//variabili da calcolare javascript
			//SG93AD_TAB_Soci
			// somma dei soci regolari, dei soci non regolari e degli altri soci
			double SG93AD_TAB_Soci = 0.0;
			//SG93AD_TAB_Dip
			// somma dipendenti regolari, dei dipendenti non regolari e dei dipendenti stranieri o extracomunitari
			double SG93AD_TAB_Dip = 0.0;
			//SG93AD_TAB_ApFissi
			double SG93AD_TAB_ApFissi = 0.0;
			//SG93AD_TAB_AdSta
			double SG93AD_TAB_ApFissi1 = 0.0;
			//I_NUMEROQM
			int I_NUMEROQM = 0;
			// Column 0 of each multiple quadro holds the ATECO code, and columns 1 to 4 are parsed
			// as numbers. A non-numeric string throws here, and the exception is passed on to the
			// caller.
			for(int i=0;i<posizione.getNumeroQuadriMultipli();i++) {
				SG93AD_TAB_Soci += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1)).doubleValue();
				SG93AD_TAB_Dip += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2)).doubleValue();
				SG93AD_TAB_ApFissi += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(3)).doubleValue();
				SG93AD_TAB_ApFissi1 += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(4)).doubleValue();
				// Counts only quadri whose column 1 is positive, so a quadro with zero soci does
				// not count towards SG93AD_QMUltiplo.
				if (Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1)).doubleValue()>0.0)
					I_NUMEROQM++;
			}

			dati.addElement(new Double(SG93AD_TAB_Soci));
			dati.addElement(new Double(SG93AD_TAB_Dip));
			dati.addElement(new Double(SG93AD_TAB_ApFissi));
			dati.addElement(new Double(SG93AD_TAB_ApFissi1));

			//SG93AD_Unigioco
			//variabile creata per verificare se l'impresa dichiara attività imprenditoriali in differenti sottosettori
			//il calcolo viene svolto controllando l'inserimento dei valori nelle sezioni B (attività soggetta ad IVA), C (estera), DB (agricola connessa)
			//sottocodifiche, solo per casi di differenziazione su sottosettori diversi
			double isUnigiocoFoo=0.0;
			// && binds tighter than ||, so each line is a separate group. The null checks run
			// before the parse, so a missing field skips its group instead of throwing. A combo
			// value of 1 together with a positive amount sets the flag.
			if (((posizione.getCampi().get("B00701")!=null)&&(posizione.getCampi().get("B00301")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B00701")).getFormattedValue())==1)&&((getDoubleValue("B00301")>0.0))||
				((posizione.getCampi().get("B01401")!=null)&&(posizione.getCampi().get("B01001")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B01401")).getFormattedValue())==1)&&((getDoubleValue("B01001")>0.0))||
				((posizione.getCampi().get("B02101")!=null)&&(posizione.getCampi().get("B01701")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B02101")).getFormattedValue())==1)&&((getDoubleValue("B01701")>0.0))||
				((posizione.getCampi().get("B02801")!=null)&&(posizione.getCampi().get("B02401")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B02801")).getFormattedValue())==1)&&((getDoubleValue("B02401")>0.0))||
				((posizione.getCampi().get("B03501")!=null)&&(posizione.getCampi().get("B03101")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B03501")).getFormattedValue())==1)&&((getDoubleValue("B03101")>0.0)))
				isUnigiocoFoo=1.0;
			dati.addElement(new Double(isUnigiocoFoo));
			//SG93AD_Unigioco2
			//variabile creata per verificare se l'impresa dichiara attività imprenditoriali in differenti sottosettori
			//il calcolo viene svolto controllando l'inserimento dei valori nelle sezioni B (attività soggetta ad IVA), C (estera), DB (agricola connessa)
			//sottocodifiche, solo per casi di differenziazione su NUO 4
			double isUnigioco2Foo=0.0;
			// Same five groups as the flag above, but these test for combo value 2.
			if (((posizione.getCampi().get("B00701")!=null)&&(posizione.getCampi().get("B00301")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B00701")).getFormattedValue())==2)&&((getDoubleValue("B00301")>0.0))||
				((posizione.getCampi().get("B01401")!=null)&&(posizione.getCampi().get("B01001")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B01401")).getFormattedValue())==2)&&((getDoubleValue("B01001")>0.0))||
				((posizione.getCampi().get("B02101")!=null)&&(posizione.getCampi().get("B01701")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B02101")).getFormattedValue())==2)&&((getDoubleValue("B01701")>0.0))||
				((posizione.getCampi().get("B02801")!=null)&&(posizione.getCampi().get("B02401")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B02801")).getFormattedValue())==2)&&((getDoubleValue("B02401")>0.0))||
				((posizione.getCampi().get("B03501")!=null)&&(posizione.getCampi().get("B03101")!=null))&&(Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B03501")).getFormattedValue())==2)&&((getDoubleValue("B03101")>0.0)))
				isUnigioco2Foo=1.0;
			dati.addElement(new Double(isUnigioco2Foo));
			//SG93AD_QMUltiplo
			if (I_NUMEROQM>=2)
				dati.addElement(new Double(1));
			else
				dati.addElement(new Double(0));
			//i_quantitavt
			dati.addElement(new Double((double)getDoubleValue("D00201")));
			//i_albo1
			dati.addElement(new Double((double)getDoubleValue("D00301")));
			//i_imballo
			dati.addElement(new Double((double)getDoubleValue("D00601")));
			//i_tipono
			dati.addElement(new Double((double)getDoubleValue("D00801")));
			//i_tipocl
			dati.addElement(new Double((double)getDoubleValue("D00901")));
			//i_tipoas
			dati.addElement(new Double((double)getDoubleValue("D01001")));
			//i_manufa
			dati.addElement(new Double((double)getDoubleValue("D01101")));
			//i_esport
			dati.addElement(new Double((double)getDoubleValue("D01201")));
			//i_ditta
			dati.addElement(new Double((double)getDoubleValue("D01301")));
			//i_ditecn
			dati.addElement(new Double((double)getDoubleValue("D01401")));
			//i_corcom
			dati.addElement(new Double((double)getDoubleValue("D01601")));
			//i_flgD_VD_TAB_tipono --> i_tipono
			if (getDoubleValue("D00801")>0.0)
				dati.addElement(new Double(1.0));
			else
				dati.addElement(new Double(0.0));
			//i_flgD_VD_TAB_tipocl -->i_tipocl
			if (getDoubleValue("D00901")>0.0)
				dati.addElement(new Double(1.0));
			else
				dati.addElement(new Double(0.0));
			//i_interne
			dati.addElement(new Double((double)getDoubleValue("D01901")));
			//i_pression
			dati.addElement(new Double((double)getDoubleValue("D02101")));
			//i_infocl
			dati.addElement(new Double((double)getDoubleValue("D02201")));
			//i_interm
			dati.addElement(new Double((double)getDoubleValue("D02701")));
			//i_garantis
			dati.addElement(new Double((double)getDoubleValue("D02901")));
			//i_dgaran
			dati.addElement(new Double((double)getDoubleValue("D03001")));
			//i_maggio
			dati.addElement(new Double((double)getDoubleValue("D03201")));
			//i_cliesp
			dati.addElement(new Double((double)getDoubleValue("D03301")));
			//i_fornis
			dati.addElement(new Double((double)getDoubleValue("D03401")));
			//i_marge1
			dati.addElement(new Double((double)getDoubleValue("E00101")));
			//i_marge2
			dati.addElement(new Double((double)getDoubleValue("E00201")));
			//i_marge3
			dati.addElement(new Double((double)getDoubleValue("E00301")));
			//i_marge4
			dati.addElement(new Double((double)getDoubleValue("E00401")));
			//i_marge5
			dati.addElement(new Double((double)getDoubleValue("E00501")));
		} catch (Exception exceptionE) {
			MetodiUtili.logEccezioni(exceptionE);
			throw exceptionE;
		}
		return dati;
	}

	/**
	 * The array is computed on the first call and then reused. Quadri added or changed after that
	 * are not reflected until clustersTerritoriali is reset.
	 */
	public double[] getClustersTerritoriali(){

		//il metodo è stato racchiuso nel calcolo perchè in realtà non ha un valore statico in quanto il codice ATECO e
		//quindi la territorialità possono mutare in funzione dei quadri multipli inseriti dall'utente
		if (clustersTerritoriali==null) {
			String codice_ateco="";
			double clTerr1=0.0;
			double clTerr2=0.0;
			double clTerr3=0.0;
			double clTerr4=0.0;
			double clTerr5=0.0;
			int cluster;
			int numOfQuadriMultipli=posizione.getNumeroQuadriMultipli();

			// Counts how many quadri fall in each territorial cluster from 1 to 5. Blank codes and
			// cluster numbers outside 1 to 5 add nothing.
			for(int i=0;i<numOfQuadriMultipli;i++) {
				codice_ateco=(String)posizione.getQuadroMultiplo(i,0).elementAt(0);
				if((codice_ateco!="")&&(!codice_ateco.trim().equals(""))) {
					cluster=CalcoloSet.getClusterTerritoriale("gentr.txt",codice_ateco);
					clTerr1=cluster==1?clTerr1+1.0:clTerr1;
					clTerr2=cluster==2?clTerr2+1.0:clTerr2;
					clTerr3=cluster==3?clTerr3+1.0:clTerr3;
					clTerr4=cluster==4?clTerr4+1.0:clTerr4;
					clTerr5=cluster==5?clTerr5+1.0:clTerr5;
				}
			}
      clustersTerritoriali=new double[]{clTerr1, clTerr2, clTerr3, clTerr4, clTerr5};
		}
		return clustersTerritoriali;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{"Imprese localizzate prevalentemente in centri commerciali","Imprese di grandi dimensioni","Imprese di riparazione e fabbricazione artigianale di calzature su misura","Imprese di riparazione con vendita al dettaglio","Piccole imprese specializzate","Imprese di riparazione e fabbricazione artigianale di articoli di pelletteria o in cuoio","Calzolai tradizionali"};
	}

	/**
	 * Element positions are read later by index. Index 0 (CvProd) feeds LogCvProd, index 8
	 * (LogCvProd) feeds the territorial terms, and CalcoloSG38UAS corrects indices 7 to 10.
	 */
	public Vector getRegressione(){
		Vector dati_out=new Vector();
		//testare l'if nel caso di dati_out(0)=Double.NAN
		double t2=0.0;
		try {

			{
			//CvProd
			t2=max(0.0,getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"));

			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("CvProd",t2);
			addRegr(getModel("CvProd"));

			//SpesAcqServ
			t2=getDoubleValue("F01601");
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("SpesAcqServ",t2);
			addRegr(getModel("SpesAcqServ"));

			//SpeseLavDip
			t2=getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("SpeseLavDip",t2);
			addRegr(getModel("SpeseLavDip"));

			//SociFam
			if (getDoubleValue("A01101")==0.0)
				t2=getDoubleValue("A00701")+getDoubleValue("A00901");
			else
				t2=getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1.0;
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("SociFam",t2);
			addRegr(getModel("SociFam"));

			//SociAsso
			if (getDoubleValue("A01101")==0.0)
				t2=getDoubleValue("A00901");
			else
				t2=getDoubleValue("A00901")+getDoubleValue("A01101")-1.0;
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("SociAsso",t2);
			addRegr(getModel("SociAsso"));

			//CollFam
			t2=getDoubleValue("A00701");
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("CollFam",t2);
			addRegr(getModel("CollFam"));

			//SpeseServDip
			t2=getDoubleValue("F01601")+getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("SpeseServDip",t2);
			addRegr(getModel("SpeseServDip"));

			//Beni
			t2=0.0;
			// Zero or negative F02901 gives 0 rather than NaN from sqrt. The model still receives
			// the raw F02901, not its square root.
			if (getDoubleValue("F02901")>0.0)
				t2=Math.sqrt(getDoubleValue("F02901"));
			dati_out.addElement(new Double(t2));
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			//LogCvProd
			t2=0.0;
			// A zero CvProd gives 0 instead of -Infinity.
			if (((Double)dati_out.elementAt(0)).doubleValue()>0.0)
				t2=log10(((Double)dati_out.elementAt(0)).doubleValue());
			dati_out.addElement(new Double(t2));

			//TERRITORIALITA
			int numOfQuadriMultipli=posizione.getNumeroQuadriMultipli();
			// Array indices 1 and 4 hold the counts for clusters 2 and 5.
			double clTerrIdx1=getClustersTerritoriali()[1];
			double clTerrIdx4=getClustersTerritoriali()[4];
			// LogCvProd is weighted by the share of quadri in the cluster, e.g. 3.0 * 1 / 2 = 1.5.
			// With no quadri the term is 0, which avoids a division by zero.
			double clTerr1_ponder=numOfQuadriMultipli>0?((Double)dati_out.elementAt(8)).doubleValue()*clTerrIdx1/numOfQuadriMultipli:0.0;
			dati_out.addElement(new Double(clTerr1_ponder));
			double clTerr5_ponder=numOfQuadriMultipli>0?((Double)dati_out.elementAt(8)).doubleValue()*clTerrIdx4/numOfQuadriMultipli:0.0;
			dati_out.addElement(new Double(clTerr5_ponder));
			//inserimento dati di territorialità sul catalogo di valori ALVIREX relativi alle variabili di controllo
			impostaTerrPonderata();
			}
		} catch (Exception exceptionE) {
			MetodiUtili.logEccezioni(exceptionE);
		}
		return dati_out;
	}

}
