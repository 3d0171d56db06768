/*
 * Builds the ordered inputs for one Posizione. getAD collects field codes and two frame-column
 * totals into a Vector of Doubles. getClustersTerritoriali counts the frames by the territorial
 * cluster of the province in each frame. getRegressione uses those counts to give cv shares for
 * two groups of clusters, adds power terms of one cost, and then calls impostaTerrPonderata. It
 * also writes most values into the alvirex model by name and passes each model to addRegr.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSM84U extends Calcolo{

	public CalcoloSM84U(Posizione p){
		super(p);
	}
	
	public CalcoloSM84U(Posizione p, Object[] alvirex){
		super(p,alvirex);
	}
	
	public Vector getAD() throws Exception
	{
		Vector v=new Vector();
		try {
			double serie1=0;
			serie1+=getDoubleValue("A00101");
			serie1+=getDoubleValue("A00201");
			serie1+=getDoubleValue("A00301");
			serie1+=getDoubleValue("A00401");
			v.addElement(new Double(serie1));
			double a108=0;
			double a112=0;
			int n=posizione.getNumeroQuadriMultipli();
			for(int i=0; i<n; i++)
			{
				// Column 3 feeds a108 and column 11 feeds a112. Each cell is cast to String and
				// parsed, and a value that cannot be parsed throws to the caller.
				a108=a108+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(3)).doubleValue();
				a112=a112+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(11)).doubleValue();
			}
			v.addElement(new Double(a108));
			v.addElement(new Double(a112));
			// The remaining elements copy single D- and E-series fields in a fixed order, so
			// inserting a field shifts the index of every later element.
			v.addElement(new Double(getDoubleValue("D00101")));
			v.addElement(new Double(getDoubleValue("D00201")));
			v.addElement(new Double(getDoubleValue("D00301")));
			v.addElement(new Double(getDoubleValue("D00501")));
			v.addElement(new Double(getDoubleValue("D00801")));
			v.addElement(new Double(getDoubleValue("D01001")));
			v.addElement(new Double(getDoubleValue("D01101")));
			v.addElement(new Double(getDoubleValue("D01201")));
			v.addElement(new Double(getDoubleValue("D01301")));
			v.addElement(new Double(getDoubleValue("D01401")));
			v.addElement(new Double(getDoubleValue("D01501")));
			v.addElement(new Double(getDoubleValue("D01601")));
			v.addElement(new Double(getDoubleValue("D01701")));
			v.addElement(new Double(getDoubleValue("D02201")));
			v.addElement(new Double(getDoubleValue("D02801")));
			v.addElement(new Double(getDoubleValue("D03001")));
			v.addElement(new Double(getDoubleValue("D03401")));
			v.addElement(new Double(getDoubleValue("D03501")));
			v.addElement(new Double(getDoubleValue("D03601")));
			v.addElement(new Double(getDoubleValue("D03901")));
			v.addElement(new Double(getDoubleValue("D04001")));
			v.addElement(new Double(getDoubleValue("D04401")));
			v.addElement(new Double(getDoubleValue("D04501")));
			v.addElement(new Double(getDoubleValue("D04601")));
			v.addElement(new Double(getDoubleValue("D04701")));
			v.addElement(new Double(getDoubleValue("D05901")));
			v.addElement(new Double(getDoubleValue("D07401")));
			v.addElement(new Double(getDoubleValue("D07501")));
			v.addElement(new Double(getDoubleValue("D07902")));
			v.addElement(new Double(getDoubleValue("D08101")));
			v.addElement(new Double(getDoubleValue("D08301")));
			v.addElement(new Double(getDoubleValue("E00101")));
			v.addElement(new Double(getDoubleValue("E00401")));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); throw e; }
		return v;
	}
	
	/**
	 * The result is cached in the inherited clustersTerritoriali field, so it is computed only on
	 * the first call for this instance and later calls return the same array. The province in
	 * column 1 of each frame is looked up in sm21ter.txt. A frame with a blank province, or with a
	 * cluster outside 1 to 6, is counted nowhere.
	 */
	public double[] getClustersTerritoriali(){
		if(clustersTerritoriali==null){
			String pr="";
			double a=0;
			double b=0;
			double c=0;
			double d=0;
			double e=0;
			double f=0;
			int n=posizione.getNumeroQuadriMultipli();
			for(int i=0; i<n; i++)
			{
				pr=(String)posizione.getQuadroMultiplo(i, 0).elementAt(1);
				if(pr!="" && !pr.trim().equals("")){
					int cluster=CalcoloSet.getClusterProvincia("sm21ter.txt", pr);
					a=(cluster==1)?a+1:a;
					b=(cluster==2)?b+1:b;
					c=(cluster==3)?c+1:c;
					d=(cluster==4)?d+1:d;
					e=(cluster==5)?e+1:e;
					f=(cluster==6)?f+1:f;
				}
			}
			// Element k holds the number of frames in cluster k + 1.
			clustersTerritoriali=new double[]{a,b,c,d,e,f};
		}
		return clustersTerritoriali;
	}

	/**
	 * Returns a new ten-entry array on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String descrizioniGruppi[] = {"Grossisti specializzati nella vendita di macchinari per l'edilizia", 
		"Grossisti che vendono prevalentemente prodotti per il settore agricolo e dell'hobbystica/giardinaggio",
		"Grossisti che vendono prodotti utilizzati in vari settori economici",
		"Grossisti con offerta diversificata di prodotti e servizi accessori",
		"Grossisti con vendita prevalentemente su territorio tramite venditori/agenti e offerta di servizi accessori",
		"Imprese di piccole dimensioni specializzate nella vendita di prodotti per il settore agricolo",
		"Grossisti che vendono prevalentemente attrezzature utilizzate nel settore del commercio/pubblici esercizi",
		"Grossisti con vendita prevalentemente su territorio tramite venditori/agenti",
		"Grossisti specializzati nella vendita di prodotti utilizzati nel settore della lavorazione dei metalli/meccanica",
		"Grossisti specializzati nella vendita di prodotti per il settore tessile"
		};
		return descrizioniGruppi;
	}

	public Vector getRegressione() {
		Vector regressione=new Vector();
		try {
			// An exception anywhere in this method is logged and swallowed, so the caller receives
			// whatever elements were appended before the failure.
			double cv=max(getDoubleValue("F01201")+getDoubleValue("F01401")-
					getDoubleValue("F01301"), 0);
			regressione.addElement(new Double(cv));
			setValueInAlvirexModel("Cv",cv);
			addRegr(getModel("Cv"));
			
			double s=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101");
			regressione.addElement(new Double(s));
			setValueInAlvirexModel("SpeseLavDip",s);
			addRegr(getModel("SpeseLavDip"));
			
			double serv=getDoubleValue("F01501")+getDoubleValue("F01601");
			regressione.addElement(new Double(serv));
			setValueInAlvirexModel("CostoProdServSpesAcquServ",serv);
			addRegr(getModel("CostoProdServSpesAcquServ"));

			// When A01101 is 0, the value is A00701 + A00901. Otherwise A01101 − 1 is added too,
			// and one element is appended either way.
			if(getDoubleValue("A01101")==0)
    		{
				double prevAss =getDoubleValue("A00701")+ getDoubleValue("A00901");
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
    		}
			else
			{
				double prevAss =getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
			}

			String pr="";
			int n=posizione.getNumeroQuadriMultipli();
			// a2 joins clusters 1 and 4, and c2 joins clusters 3 and 5. n counts every frame,
			// including frames with a blank province, so the shares need not add up to cv. For
			// example, cv = 100000, n = 4 and a2 = 1 give cvA = 25000.
			double a2=getClustersTerritoriali()[0]+getClustersTerritoriali()[3];
			double c2=getClustersTerritoriali()[2]+getClustersTerritoriali()[4];
			double cvA=0;
			double cvC=0;
			String ter="";
			// quota di Cv ripartita in proporzione alle unita' locali dei cluster territoriali
			cvA=(n==0)?0:cv*a2/n;
			cvC=(n==0)?0:cv*c2/n;
			regressione.addElement(new Double(cvA));
			regressione.addElement(new Double(cvC));
			
			double noleggiAltriBeniServ=getDoubleValue("F02901");
			double z5=0;
			double z6=0;
			double z7=0;
			double z8=0;
			// The powers are taken only for a positive amount, and zero or a negative amount
			// leaves all four at 0. They are appended in exponent order 0.6, 0.7, 0.8 and 0.9,
			// which for 1024 gives 64, 128, 256 and 512.
			if(noleggiAltriBeniServ>0){
				z5=Math.pow(noleggiAltriBeniServ, 0.7);
				z6=Math.pow(noleggiAltriBeniServ, 0.6);
				z7=Math.pow(noleggiAltriBeniServ, 0.8);
				z8=Math.pow(noleggiAltriBeniServ, 0.9);
			}
			regressione.addElement(new Double(z6));
			regressione.addElement(new Double(z5));
			regressione.addElement(new Double(z7));
			regressione.addElement(new Double(z8));
			
			// Runs after every element has been appended, so an exception here is swallowed and
			// still leaves the returned vector complete.
			impostaTerrPonderata();
			
		} catch (Exception e) { MetodiUtili.logEccezioni(e); }

		return regressione;
	}

}
