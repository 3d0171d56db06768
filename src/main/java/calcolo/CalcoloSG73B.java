/*
 * Computes input vectors for one Posizione. getAD returns 25 values in a fixed order, read from
 * named fields and from the repeated blocks. getRegressione first calls getClusterGenerale, which
 * maps each block's province to a cluster through CalcoloSet.getClusterProvincia. It stores the
 * result in clusterGen and registers it with addTerr. It then builds regression values, choosing
 * the branch from tipoReddito: four values when tipoReddito is 2, fourteen otherwise, the last
 * three depending on clusterGen.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

/*************************************************************************************************/
/*                                  SG73B
/*************************************************************************************************/

public class CalcoloSG73B extends Calcolo
{

	public CalcoloSG73B(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloSG73B(Posizione posizione, Object[] par)
	{
		super(posizione, par);
	}


	/**
	*  Metodo che definisce tutti gli A e D della procedura di calcolo
	*/
	public Vector getAD() throws Exception
	{
		// Builds 25 values in fixed order; any exception is logged and passed on to the
		// caller.
		Vector A_D = new Vector();
		// This flag chooses which of slots 3 and 4 gets the block total. The other slot always
		// stays 0.
		double SoloSched = 0.0;

		try
		{

			double amm = 0;

			amm = getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301");

			A_D.addElement(new Double(amm)); // 1

			A_D.addElement(new Double(getDoubleValue("A01101"))); // 2

			double x23 = getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01401");

			// Set only for activity code 63402 with D01101, D01201 and D01401 all summing to zero.
			// A non-numeric activity code makes parseInt throw, and the catch below logs it and
			// rethrows it.
			if (Integer.parseInt(posizione.getChiave().getCodiceAttivita()) == 63402 && x23 == 0)
			{

				SoloSched = 1.0;
			}

			double som = 0;

			if (SoloSched == 1)
			{

				for (int i=0;i<posizione.getNumeroQuadriMultipli();i++)
				{
					som += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1)).doubleValue(); //SPSC
				}

			}

			A_D.addElement(new Double(som)); // 3



			double sum = 0;

			if (SoloSched == 0)
			{
				for (int i=0;i<posizione.getNumeroQuadriMultipli();i++)
				{
					sum += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1)).doubleValue(); //SPSC
				}
			}
			A_D.addElement(new Double(sum)); // 4



			double mla = 0;

			// Element 2 is summed over every block whatever the flag, and is 0 when there are no
			// blocks.
			for (int i=0;i<posizione.getNumeroQuadriMultipli();i++)
			{
				mla += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2)).doubleValue(); //MLA
			}

			A_D.addElement(new Double(mla)); //5


			A_D.addElement(new Double(getDoubleValue("D00401"))); //6
			A_D.addElement(new Double(getDoubleValue("D00501"))); //7
			A_D.addElement(new Double(getDoubleValue("D00801"))); //8


			// The flag is also exposed on its own as slot 9.
			A_D.addElement(new Double(SoloSched)); //9

			double x2 = getDoubleValue("D01101") + getDoubleValue("D01201");

			A_D.addElement(new Double(x2)); //10 xrw5

			A_D.addElement(new Double(getDoubleValue("D01301"))); //11 xrw2

			// Slots 12 and 13 split D01401 by whether D01201 is non-zero, so exactly one of them
			// carries it. D01201=5 and D01401=7 give 7 and 0.
			if (getDoubleValue("D01201") != 0)
				A_D.addElement(new Double(getDoubleValue("D01401"))); //12 xrw4
			else
				A_D.addElement(new Double(0.0)); //12 xrw4

			if (getDoubleValue("D01201") == 0)
				A_D.addElement(new Double(getDoubleValue("D01401"))); //13 xrw4
			else
				A_D.addElement(new Double(0.0)); //13 xrw4

			// D01501 is kept only when D01201 is zero.
			if (getDoubleValue("D01201") == 0)
				A_D.addElement(new Double(getDoubleValue("D01501"))); //14 xrw3
			else
				A_D.addElement(new Double(0.0)); //14 xrw3


			A_D.addElement(new Double(getDoubleValue("D02801"))); //15 xsubiLav
			A_D.addElement(new Double(getDoubleValue("D02901"))); //16 xsubi
			A_D.addElement(new Double(getDoubleValue("D03001"))); //17 xreiLav
			A_D.addElement(new Double(getDoubleValue("D03101"))); //18 xrei

			A_D.addElement(new Double(getDoubleValue("D03701"))); //19 xspeseAcqNoTrasp
			A_D.addElement(new Double(getDoubleValue("D03801"))); //20 xspeseCarb
			A_D.addElement(new Double(getDoubleValue("D04301"))); //21 xcontVisto
			A_D.addElement(new Double(getDoubleValue("D04401"))); //22 xcontAltro


			A_D.addElement(new Double(getDoubleValue("E00201"))); //23 pa
			A_D.addElement(new Double(getDoubleValue("E00301"))); //24 pv
			A_D.addElement(new Double(getDoubleValue("E01101"))); //25 pm

		}
		catch (Exception e)
		{
			// After logging, the exception is rethrown and the partly filled vector is dropped.
			MetodiUtili.logEccezioni(e);
			throw e;
		}

		return A_D;
	}


	/**
	*  Metodo per il calcolo del cluster.
	*/
	private int getClusterGenerale()
	{
		try
		{
			// A block counts when any of row 0's elements 1 to 3 differs from the exact string
			// "0". The test compares text, not numbers, so a value written as "0.0" counts as
			// non-zero.
			int nqm = posizione.getNumeroQuadriMultipli();
			int numeroQuadri = 0;
			Vector indQuadro = new Vector();

			for (int k=0;k<nqm;k++)
			{
				if (!((String)posizione.getQuadroMultiplo(k,0).elementAt(1)).equals("0") || !((String)posizione.getQuadroMultiplo(k,0).elementAt(2)).equals("0") || !((String)posizione.getQuadroMultiplo(k,0).elementAt(3)).equals("0"))
				{
					numeroQuadri++;
					indQuadro.addElement(new Integer(k));
				}
			}

			//-----------------------------------------------------------------------
			//           nessuna unita' locale con superficie != 0
			//-----------------------------------------------------------------------
			if (nqm == 0 || numeroQuadri == 0)
			{
				String codCatastale = getValue("CodiceCatastale");
				return CalcoloSet.getClusterProvincia("traspro.txt",codCatastale);
			}

			//-----------------------------------------------------------------------
			//          unita' locale con superficie != da 0
			//-----------------------------------------------------------------------

			//-----------------------------------------------------------------------
			//         1 unita' locale con superficie != da 0
			//-----------------------------------------------------------------------
			if (indQuadro.size() == 1)
			{
				// Element 0 of row 2 is a field name, and getValue turns it into the province code
				// for the lookup.
				String codCatastale = getValue((String)posizione.getQuadroMultiplo(((Integer)indQuadro.elementAt(0)).intValue(),2).elementAt(0));
				int cluster = CalcoloSet.getClusterProvincia("traspro.txt",codCatastale);
				return cluster;
			}
			else if (indQuadro.size() > 1)
			{
				//--------------------------------------------------------------------
				//         caso piu' di 1 unita' locale
				//---------------------------------------------------------------------
				int flagProv = 0;
				int clusterUL = 0;
				int clusterProv = 0;

				// i cluster 2 e 4 sono considerati compatibili tra loro;
				// ogni altra differenza rispetto alla prima unita' locale da' cluster 0
				for (int i=0;i<numeroQuadri;i++)
				{
					String nomeIndProv = getValue((String)posizione.getQuadroMultiplo(((Integer)indQuadro.elementAt(i)).intValue(),2).elementAt(0));
					int appoCluster = CalcoloSet.getClusterProvincia("traspro.txt",nomeIndProv);

					if (flagProv == 0)
					{
						clusterProv = appoCluster;
						flagProv++;
					}

					if (!((clusterProv==appoCluster) || ((appoCluster==2) && (clusterProv==4)) || ((appoCluster==4) && (clusterProv==2))))
					{
						clusterUL = 0;
						break;
					}  // Fine if

					clusterUL = clusterProv;
				}

				return clusterUL;


			}
			else
			{
				return 0;
			}
		}
		catch (Exception e)
		{
			// Any exception is logged and ends in 0, the same result as incompatible clusters.
			MetodiUtili.logEccezioni(e);
		}

		return 0;

	}

	public String[] getDescrizioniGruppiOmogenei()
	{

		String descrGrpOmog[] =
		{

			"Imprese di recapito, prevalentemente di colli, in ambito extra-urbano",
			"Intermediari dei trasporti",
			"Imprese di recapito, prevalentemente di corrispondenza, in ambito urbano",
			"Operatori doganali",
			"Imprese di spedizioni, doganali e non, di grandi dimensioni",
			"Imprese di spedizioni, doganali e non, di piccola dimensione"

		};

		return descrGrpOmog;
	}

	/**
	*  Metodo per il calcolo delle regressioni
	*/
	public Vector getRegressione() throws Exception
	{

		Vector regr = new Vector();

		try
		{
			/*-------------- Calcola cluster territoriale -----------------------*/
			clusterGen = getClusterGenerale();

			setValueInAlvirexModel("ClusterGenerale",clusterGen);
			addTerr(getModel("ClusterGenerale"));

			/*-------------------------------------------------------------------*/

			if (tipoReddito == 2)
			{
				// In this branch three values are registered in the model, while the square root
				// of G00101 goes only into the vector, as 0.0 when G00101 is not positive.
				double spera = getDoubleValue("G00201")+getDoubleValue("G00301")+getDoubleValue("G00401")-getDoubleValue("X00101")+getDoubleValue("X00201");

				regr.addElement(new Double(spera));
				setValueInAlvirexModel("SpeseLavDipProf",spera);
				addRegr(getModel("SpeseLavDipProf"));


				double sprive = getDoubleValue("G00501")+getDoubleValue("G00601");

				regr.addElement(new Double(sprive));
				setValueInAlvirexModel("ConsumiProf",sprive);
				addRegr(getModel("ConsumiProf"));

				double contsubi = getDoubleValue("D01401");

				regr.addElement(new Double(contsubi));
				// The cast truncates the value for the model, while the vector keeps the double.
				setValueInAlvirexModel("OperDogaProf",(int)contsubi);
				addRegr(getModel("OperDogaProf"));

				double sqrAtlas = getDoubleValue("G00101");

				if (sqrAtlas>0)
					regr.addElement(new Double(Math.sqrt(sqrAtlas)));
				else
					regr.addElement(new Double(0.0));

			}
			else
			{
				// Unlike SG73A, F01601 is included here. cvtot and cvtot2 are built from the
				// unclamped values, so cvprodotti 100, D03801 150 and D04301 20 give -50 and -70,
				// both stored as 0.
				double cvprodotti = getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301")+getDoubleValue("F01601");

				regr.addElement(new Double(max(cvprodotti,0.0)));
				setValueInAlvirexModel("CvProdSer",max(cvprodotti,0.0));
				addRegr(getModel("CvProdSer"));


				double cvtot = cvprodotti - getDoubleValue("D03801");

				regr.addElement(new Double(max(cvtot,0.0)));
				setValueInAlvirexModel("CvProdCarb",max(cvtot,0.0));
				addRegr(getModel("CvProdCarb"));

				double cvtot2 = cvtot - getDoubleValue("D04301");

				regr.addElement(new Double(max(cvtot2,0.0)));
				setValueInAlvirexModel("CvProdSubv",max(cvtot2,0.0));
				addRegr(getModel("CvProdSubv"));

				double speacqnotra = getDoubleValue("D03801");

				regr.addElement(new Double(speacqnotra));
				setValueInAlvirexModel("SpeseCarb",speacqnotra);
				addRegr(getModel("SpeseCarb"));

				double speacqtra = getDoubleValue("D04301");

				regr.addElement(new Double(speacqtra));
				setValueInAlvirexModel("SpeseSubv",speacqtra);
				addRegr(getModel("SpeseSubv"));

				double spera = getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");

				regr.addElement(new Double(spera));
				setValueInAlvirexModel("SpeseLavDip",spera);
				addRegr(getModel("SpeseLavDip"));

				double beni = getDoubleValue("F02901");

				regr.addElement(new Double(beni));
				setValueInAlvirexModel("Beni",beni);
				addRegr(getModel("Beni"));

				// When A01101 is zero the sum is A00901 plus A00701. Otherwise A01101 minus one is
				// added, so 2, 3 and 1 give 5.
				double sociAsso = (getDoubleValue("A01101")==0) ? (getDoubleValue("A00901")+
				getDoubleValue("A00701")) : (getDoubleValue("A00901")+getDoubleValue("A01101")-
				1+getDoubleValue("A00701"));

				regr.addElement(new Double(sociAsso));
				setValueInAlvirexModel("SociAsso",(int)sociAsso);
				addRegr(getModel("SociAsso"));


				double spedSenzDoga = getDoubleValue("D01101");

				regr.addElement(new Double(spedSenzDoga));
				setValueInAlvirexModel("SpedSenzDoga",(int)spedSenzDoga);
				addRegr(getModel("SpedSenzDoga"));


				double spedDoga = getDoubleValue("D01201");

				regr.addElement(new Double(spedDoga));
				setValueInAlvirexModel("SpedDoga",(int)spedDoga);
				addRegr(getModel("SpedDoga"));


				double operDoga = getDoubleValue("D01401");

				regr.addElement(new Double(operDoga));
				setValueInAlvirexModel("OperDoga",(int)operDoga);
				addRegr(getModel("OperDoga"));

				double sqrBeni = 0;

				sqrBeni = getDoubleValue("F02901");

				// Zero or negative F02901 yields 0.0.
				if (sqrBeni > 0.0)
					sqrBeni = Math.sqrt(sqrBeni);
				else
					sqrBeni = 0.0;

				// These three square-root slots fill indices 11 to 13. The first is always filled,
				// the second only for cluster 3, and the third for clusters 2 or 4. Cluster 4 with
				// F02901=10000 gives 100, 0 and 100.
				regr.addElement(new Double(sqrBeni)); //Radice dei Beni

				if (clusterGen==3)
					regr.addElement(new Double(sqrBeni)); //Radice dei Beni
				else
					regr.addElement(new Double(0.0));

				if (clusterGen==2 || clusterGen==4)
				{
					regr.addElement(new Double(sqrBeni)); //Radice dei Beni
				}
				else  regr.addElement(new Double(0.0));

			}

		}
		catch (Exception e)
		{
			// The exception is logged but not rethrown, so the caller receives whatever was added
			// so far, possibly a shorter vector.
			MetodiUtili.logEccezioni(e);
		}

		return regr;

	}

}
