/*
 * Builds the numeric inputs of the calcolo for one Posizione from its field values, each read by
 * code through getDoubleValue. getAD returns a fixed-order vector of raw fields, sums of fields
 * and band codes from 0 to 4 for percentage-like fields. getDescrizioniGruppiOmogenei returns one
 * text label per group. getRegressione asks getFattoreCorrettivo for a scaling factor once, then
 * derives 21 regressors (costs, assets with their square root and base-10 log, headcounts, hour
 * percentages, owner age flags and a squared cost) and scales them by that factor. Alongside, it
 * stores several uncorrected values in the alvirex model and passes each to addRegr.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Gestisce il calcolo del alvirex per il settore 69U
 */
public class CalcoloSG69U extends Calcolo {

      /**
       * Passes the Posizione to Calcolo; getRegressione later reads the codice fiscale and the key
       * year from it as posizione.
       */
      public CalcoloSG69U(Posizione pos) {
        super(pos);
      }

      /**
       * Same as the one-argument form, also handing model to Calcolo.
       */
      public CalcoloSG69U(Posizione pos, Object[] model) {
        super(pos,model);
      }

      /**
       * Values are identified only by their position, so adding, removing or reordering an
       * addElement shifts every later entry for any reader that works by index. An exception is
       * logged and the vector built so far is returned, so a failure yields a shorter vector
       * rather than an error.
       */
      public Vector getAD() {

            Vector risultato = new Vector();
            try {

              // Entry 0 sums A00101, A00201 and A00301; the next entry sums A00401 through A00801.
              risultato.addElement( new Double( getDoubleValue("A00101" )+
                                 getDoubleValue("A00201" )+
                                 getDoubleValue("A00301" ) ) );
              risultato.addElement( new Double( getDoubleValue("A00401" )+
                                 getDoubleValue("A00501" )+
                                 getDoubleValue("A00601" )+
                                 getDoubleValue("A00701" )+
                                 getDoubleValue("A00801" ) ) );
              // Entry 2 sums B00101 and B00201; entry 3 is B00301 alone.
              risultato.addElement( new Double( getDoubleValue("B00101" )+
                                 getDoubleValue("B00201") ) );
              risultato.addElement( new Double( getDoubleValue("B00301" ) ) );
              risultato.addElement( new Double( getDoubleValue("D00701"))  );
              // Maps D00701 to a band code through four cascading steps, each keeping the previous
              // value unless its own range matches: 0 or less gives 0, (0,25] gives 1, (25,50]
              // gives 2, (50,75] gives 3 and above 75 gives 4. Example: 30 fails step one (stays
              // 0), becomes 2 in step two and is kept by steps three and four. Upper bounds are
              // inclusive, so exactly 25 is band 1.
              double fascia1D00701 = 0;
              fascia1D00701 = ( getDoubleValue("D00701") > 0 ?
                                             ( getDoubleValue("D00701") <= 25.0 ? 1.0 : fascia1D00701) : fascia1D00701);
              double fascia2D00701 = fascia1D00701;
              fascia2D00701 = ( getDoubleValue("D00701") > 25.0 ?
                                             (( getDoubleValue("D00701") <=  50.0 ? 2.0 : fascia2D00701)) : fascia2D00701);
              double fascia3D00701 = fascia2D00701;
              fascia3D00701 = ( getDoubleValue("D00701") > 50.0 ?
                                             (( getDoubleValue("D00701") <=  75.0 ? 3.0 : fascia3D00701)) : fascia3D00701);
              double fascia4D00701 = fascia3D00701;
              fascia4D00701 = ( getDoubleValue("D00701") > 75.0 ?
                                             ( 4.0) : fascia4D00701);

              // The band code follows the raw D00701 value, so each banded field takes two
              // consecutive entries.
              risultato.addElement(new Double( fascia4D00701));
              risultato.addElement( new Double( getDoubleValue("D00801") ) );
              risultato.addElement( new Double( getDoubleValue("D00901") ) );
              // Same banding as for D00701: 60 gives 3, 0 gives 0.
              double fascia1D00901 = 0;
              fascia1D00901 = ( getDoubleValue("D00901") > 0 ?
                                             ( getDoubleValue("D00901") <= 25.0 ? 1.0 : fascia1D00901) : fascia1D00901);
              double fascia2D00901 = fascia1D00901;
              fascia2D00901 = ( getDoubleValue("D00901") > 25.0 ?
                                             (( getDoubleValue("D00901") <=  50.0 ? 2.0 : fascia2D00901)) : fascia2D00901);
              double fascia3D00901 = fascia2D00901;
              fascia3D00901 = ( getDoubleValue("D00901") > 50.0 ?
                                             (( getDoubleValue("D00901") <=  75.0 ? 3.0 : fascia3D00901)) : fascia3D00901);
              double fascia4D00901 = fascia3D00901;
              fascia4D00901 = ( getDoubleValue("D00901") > 75.0 ?
                                             ( 4.0) : fascia4D00901);
              risultato.addElement( new Double( fascia4D00901 ) );
              risultato.addElement( new Double( getDoubleValue("D01001" )));
              risultato.addElement( new Double( getDoubleValue("D01101" )));
              risultato.addElement( new Double( getDoubleValue("D01301" )));
              risultato.addElement( new Double( getDoubleValue("D02101" )));
              risultato.addElement( new Double( getDoubleValue("D02301" )));
              // Rental costs D02701 and D02801 form one entry; getFattoreCorrettivo and
              // getRegressione add the same pair.
              risultato.addElement( new Double( getDoubleValue("D02701" ) +
                                getDoubleValue("D02801") ) );
              risultato.addElement( new Double( getDoubleValue("D02901" )));
              risultato.addElement( new Double( getDoubleValue("D03201" )));
              risultato.addElement( new Double( getDoubleValue("E00101" )));
              risultato.addElement( new Double( getDoubleValue("E00201" )));
              risultato.addElement( new Double( getDoubleValue("E00301" )));

              risultato.addElement( new Double( getDoubleValue("E00801" )));
              risultato.addElement( new Double( getDoubleValue("E01301" )));
              risultato.addElement( new Double( getDoubleValue("E01501" )));
              risultato.addElement( new Double( getDoubleValue("E02901" )));
              risultato.addElement( new Double( getDoubleValue("D03501" )));
              risultato.addElement( new Double( getDoubleValue("D03601" )));

              // Banding of D03601 with the same 25/50/75 thresholds; 100 gives 4.
              double fascia1D03601 = 0;
              fascia1D03601 = ( getDoubleValue("D03601") > 0 ?
                                             ( getDoubleValue("D03601") <= 25.0 ? 1.0 : fascia1D03601) : fascia1D03601);
              double fascia2D03601 = fascia1D03601;
              fascia2D03601 = ( getDoubleValue("D03601") > 25.0 ?
                                             (( getDoubleValue("D03601") <=  50.0 ? 2.0 : fascia2D03601)) : fascia2D03601);
              double fascia3D03601 = fascia2D03601;
              fascia3D03601 = ( getDoubleValue("D03601") > 50.0 ?
                                             (( getDoubleValue("D03601") <=  75.0 ? 3.0 : fascia3D03601)) : fascia3D03601);
              double fascia4D03601 = fascia3D03601;
              fascia4D03601 = ( getDoubleValue("D03601") > 75.0 ?
                                             ( 4.0) : fascia4D03601);
              risultato.addElement( new Double( fascia4D03601 ) );
              risultato.addElement( new Double( getDoubleValue("D03701" )));
              risultato.addElement( new Double( getDoubleValue("D03801" )));
              risultato.addElement( new Double( getDoubleValue("D03901" )));
              risultato.addElement( new Double( getDoubleValue("D04001" )));
              // Same four-band mapping for D04001, appended right after its raw value.
              double fascia1D04001 = 0;
              fascia1D04001 = ( getDoubleValue("D04001") > 0 ?
                                             ( getDoubleValue("D04001") <= 25.0 ? 1.0 : fascia1D04001) : fascia1D04001);
              double fascia2D04001 = fascia1D04001;
              fascia2D04001 = ( getDoubleValue("D04001") > 25.0 ?
                                             (( getDoubleValue("D04001") <=  50.0 ? 2.0 : fascia2D04001)) : fascia2D04001);
              double fascia3D04001 = fascia2D04001;
              fascia3D04001 = ( getDoubleValue("D04001") > 50.0 ?
                                             (( getDoubleValue("D04001") <=  75.0 ? 3.0 : fascia3D04001)) : fascia3D04001);
              double fascia4D04001 = fascia3D04001;
              fascia4D04001 = ( getDoubleValue("D04001") > 75.0 ?
                                             ( 4.0) : fascia4D04001);
              risultato.addElement( new Double( fascia4D04001 ) );
              risultato.addElement( new Double( getDoubleValue("D04101" )));
              // Same banding for D04101; a negative value gives 0.
              double fascia1D04101 = 0;
              fascia1D04101 = ( getDoubleValue("D04101") > 0 ?
                                             ( getDoubleValue("D04101") <= 25.0 ? 1.0 : fascia1D04101) : fascia1D04101);
              double fascia2D04101 = fascia1D04101;
              fascia2D04101 = ( getDoubleValue("D04101") > 25.0 ?
                                             (( getDoubleValue("D04101") <=  50.0 ? 2.0 : fascia2D04101)) : fascia2D04101);
              double fascia3D04101 = fascia2D04101;
              fascia3D04101 = ( getDoubleValue("D04101") > 50.0 ?
                                             (( getDoubleValue("D04101") <=  75.0 ? 3.0 : fascia3D04101)) : fascia3D04101);
              double fascia4D04101 = fascia3D04101;
              fascia4D04101 = ( getDoubleValue("D04101") > 75.0 ?
                                             ( 4.0) : fascia4D04101);
              risultato.addElement( new Double( fascia4D04101 ) );
              risultato.addElement( new Double( getDoubleValue("D04201" )));
              // Same banding for D04201; 75 exactly still gives 3.
              double fascia1D04201 = 0;
              fascia1D04201 = ( getDoubleValue("D04201") > 0 ?
                                             ( getDoubleValue("D04201") <= 25.0 ? 1.0 : fascia1D04201) : fascia1D04201);
              double fascia2D04201 = fascia1D04201;
              fascia2D04201 = ( getDoubleValue("D04201") > 25.0 ?
                                             (( getDoubleValue("D04201") <=  50.0 ? 2.0 : fascia2D04201)) : fascia2D04201);
              double fascia3D04201 = fascia2D04201;
              fascia3D04201 = ( getDoubleValue("D04201") > 50.0 ?
                                             (( getDoubleValue("D04201") <=  75.0 ? 3.0 : fascia3D04201)) : fascia3D04201);
              double fascia4D04201 = fascia3D04201;
              fascia4D04201 = ( getDoubleValue("D04201") > 75.0 ?
                                             ( 4.0) : fascia4D04201);
              risultato.addElement( new Double( fascia4D04201 ) );
              risultato.addElement( new Double( getDoubleValue("D04301" )));
              risultato.addElement( new Double( getDoubleValue("D04401" )));

              risultato.addElement( new Double( getDoubleValue("D04501" ) ) );
              risultato.addElement( new Double( getDoubleValue("D04601" )));
              risultato.addElement( new Double( getDoubleValue("D04701" )));
              risultato.addElement( new Double( getDoubleValue("D04801" )));
              // Same banding for D04801; 50.5 gives 3.
              double fascia1D04801 = 0;
              fascia1D04801 = ( getDoubleValue("D04801") > 0 ?
                                             ( getDoubleValue("D04801") <= 25.0 ? 1.0 : fascia1D04801) : fascia1D04801);
              double fascia2D04801 = fascia1D04801;
              fascia2D04801 = ( getDoubleValue("D04801") > 25.0 ?
                                             (( getDoubleValue("D04801") <=  50.0 ? 2.0 : fascia2D04801)) : fascia2D04801);
              double fascia3D04801 = fascia2D04801;
              fascia3D04801 = ( getDoubleValue("D04801") > 50.0 ?
                                             (( getDoubleValue("D04801") <=  75.0 ? 3.0 : fascia3D04801)) : fascia3D04801);
              double fascia4D04801 = fascia3D04801;
              fascia4D04801 = ( getDoubleValue("D04801") > 75.0 ?
                                             ( 4.0) : fascia4D04801);
              risultato.addElement( new Double( fascia4D04801 ) );
              risultato.addElement( new Double( getDoubleValue("D04901" )));
              risultato.addElement( new Double( getDoubleValue("D05001" )));
              risultato.addElement( new Double( getDoubleValue("D05101" )));
              risultato.addElement( new Double( getDoubleValue("D05301" )));
              risultato.addElement( new Double( getDoubleValue("D00201" ) ) );
              risultato.addElement( new Double( getDoubleValue("D00302" ) ) );
            } catch (Exception e ) { MetodiUtili.logEccezioni(e); }

            return risultato;
      }

      /**
       * Builds a new array on each call; only the array position links a label to its group, so
       * entries must not be reordered. The block comments between strings are headings and are not
       * part of the labels.
       */
      public String[] getDescrizioniGruppiOmogenei() {
            String[] risultato = {
/* ATTIVITA PRELIMINARI AI LAVORI DI COSTRUZIONE  */
                "Imprese, di piccole dimensioni, che operano nelle attivita' edili ausiliarie e preliminari"
/* COSTRUZIONE DI EDIFICI */
/* LAVORI DI COSTRUZIONE DI OPERE DI INGEGNERIA CIVILE */
                ,"Imprese, di medie e piccole dimensioni, che operano nei lavori pubblici"
/*altre costruzioni*/
                ,"Imprese, di piccole dimensioni, che acquisiscono e realizzano in proprio interventi di "+
                "riqualificazione e recupero"
/* CONSTRUZIONE DI EDIFICI */
                ,"Imprese, di piccole dimensioni, che operano in appalto nell'edilizia abitativa privata"
/*produzione di cls*/
                ,"Imprese, di piccole dimensioni, specializzate nella produzione e distribuzione di calcestruzzo"
/*COSTRUZIONI*/
                ,"Imprese, di piccole dimensioni, specializzate nella costruzione di opere di ingegneria civile"
/*scavo di pozzi*/
                ,"Imprese di piccole dimensioni, specializzate nello scavo di pozzi d'acqua"
/*Cod2_2*/
                ,"Imprese con struttura di dimensioni molto grandi"
/*Cod4.3*/
                ,"Imprese, di piccole dimensioni, specializzate nella costruzione e impermeabilizzazione di tetti"
/*Cod4.2*/
                ,"Imprese, di piccole dimensioni, specializzate nel montaggio di ponteggi"
/* LAVORI DI EDILIZIA PUBBLICA NON ABITATIVA */
                ,"Imprese, prevalentemente di piccole dimensioni, che operano nell'edilizia pubblica non abitativa"
/*costruzione edifici*/
                ,"Imprese, di piccole dimensioni, che operano nell'edilizia non abitativa privata, affidando a terzi "+
                "la realizzazione dei lavori"
/*costruzione strade*/
                ,"Imprese, di piccole dimensioni, specializzate nelle costruzioni di strade"
/*costruzioni*/
                ,"Imprese, di grandi dimensioni, che operano nelle costruzioni di opere di ingegneria civile"
/*Cod4.10*/
                ,"Imprese, di piccole dimensioni, specializzate nei lavori di trivellazione e perforazione"
/* LAVORI DI EDILIZIA PUBBLICA ABITATIVA */
                ,"Imprese, di piccole dimensioni, che operano nell'edilizia abitativa pubblica"
            /*altre costruzioni*/
                ,"Imprese di piccole dimensioni, che operano in appalto nella riqualificazione e recupero"
/*movim terra*/
                ,"Imprese, di piccole dimensioni, specializzate in lavori di movimento terra"
            /*altre costruzioni*/
                ,"Imprese, di piccole dimensioni, che operano nei lavori complementari"
/*costruzione strade*/
                ,"Imprese, di grandi dimensioni, specializzate nelle costruzioni di strade"
            /*costruzioni edifici*/
                ,"Imprese, di piccole dimensioni, che operano nell'edilizia abitativa privata, affidando a terzi i lavori"
            /*Cod4.4*/
                ,"Imprese, di piccole dimensioni, specializzate nell'installazione di opere prefabbricate"
/*costruzioni*/
                ,"Imprese, di medie dimensioni, che operano in appalto nell'edilizia privata"
            /*costruzione opere idrauliche*/
                ,"Imprese, di piccole dimensioni, specializzate nelle costruzioni di opere idrauliche"
            /*costruzione strade*/
                ,"Imprese, di medie dimensioni, specializzate nelle costruzioni di strade"
/* COSTRUZIONE DI EDIFICI */
                ,"Imprese, di piccole dimensioni, che operano nell'edilizia abitativa privata, acquisendo e realizzando "+
                "i lavori in proprio"
/* LAVORI DI COSTRUZIONE DI OPERE DI INGEGNERIA CIVILE */
                ,"Imprese, di grandi dimensioni, che operano nei lavori pubblici"
            /*altre costruzioni*/
                ,"Imprese, di piccole dimensioni, che operano in subappalto"
/* COSTRUZIONE DI EDIFICI */
                ,"Imprese, di piccole dimensioni, che operano in appalto nell'edilizia privata affidando a terzi i lavori"
/*Cod4.1*/
                ,"Imprese, di medie dimensioni, specializzate in lavori di fondazione e palificazione"
/*costruzioni di edifici e tetti*/
                ,"Imprese, di piccole dimensioni, che operano nelle costruzioni di edifici e tetti"
/*Cod2_1*/
                ,"Imprese di grandi dimensioni"
/*costruzioni di opere sportive*/
                ,"Imprese, di piccole dimensioni, specializzate nella costruzione di impianti sportivi"
/*lavori di fondazioni e palificazioni*/
                ,"Imprese, di piccole dimensioni, specializzate in lavori di fondazione e palificazione"
/* COSTRUZIONE DI EDIFICI */
                ,"Imprese, di piccole dimensioni, che operano nell'edilizia non abitativa privata, realizzando i lavori in proprio"
/* lavori di trivellazione e perforazione */
                ,"Imprese, di piccole dimensioni, specializzate in lavori di fondazione e trivellazione"
            };

        return risultato;
      }

    /**
     * Returns 1 minus numeratore/denominatore, where denominatore is the total of the four cost
     * blocks that getRegressione uses as its first regressors. It returns 1 when denominatore is 0
     * and 0 when numeratore exceeds it. Example: denominatore 1000 and numeratore 200 give 0.8. A
     * negative numeratore gives a factor above 1, e.g. -100 over 1000 gives 1.1, which is why
     * getRegressione tests fattoreCorrettivo <= 1 for most regressors.
     */
    private double getFattoreCorrettivo() throws Exception {


        // Purchases plus services, rentals of third-party goods and transport, minus the three
        // inventory variation fields; the same sum is the first regressor of getRegressione.
        double zerificacorrettivo =(
                getDoubleValue("F01201") +
                getDoubleValue("D05601") +
                getDoubleValue("F01401") +
                getDoubleValue("F01501") +
                getDoubleValue("D03101") -
                getDoubleValue("D05501") -
                getDoubleValue("F01301") -
                getDoubleValue("D03001"));
        // Clamped to 0 so that inventory variations larger than purchases cannot make the cost
        // negative and lower the denominator.
        zerificacorrettivo =  max( zerificacorrettivo, 0);


        // The same field is read again in getRegressione as the second regressor.
        double spesaAcquServ = getDoubleValue("F01601");

        // calcolo il denominatore del rapporto
        double denominatore = zerificacorrettivo +
                (getDoubleValue("F01901") -
                getDoubleValue("X00101") +
                getDoubleValue("X00201")) +
                spesaAcquServ +
                (getDoubleValue("D02701") +
                getDoubleValue("D02801") );

        // calcolo il numeratore del rapporto
        double numeratore = getDoubleValue("D05601") +
                            getDoubleValue("F00702") +
                            getDoubleValue("D03101") -
                            getDoubleValue("D05501") -
                            getDoubleValue("F00602") -
                            getDoubleValue("D03001");


        double fattoreCorrettivo = 0;

        // Guards the division; with no costs at all the factor leaves every regressor unchanged.
        if (denominatore == 0) {
            fattoreCorrettivo = 1;
        } else {
            // Caps the reduction at 0: numerator 1200 over denominator 1000 gives 0 instead of
            // -0.2. Equal values give 1 - 1 = 0 as well.
            fattoreCorrettivo = (numeratore > denominatore ? 0 : 1 - (numeratore / denominatore) );
        }

        return fattoreCorrettivo;
   }

    /**
     * Returns 21 regressors in a fixed order: 0 costs, 1 services, 2 labour, 3 rentals, 4 assets
     * F02901, 5 its square root, 6 its log10, 7-9 headcounts, 10-12 square root weighted by hour
     * percentages, 13-15 log weighted the same way, 16-19 age flags, 20 squared costs. An
     * exception is logged and the partial vector returned.
     */
    public Vector getRegressione() {
          Vector regressioni = new Vector();

          try {

              // An exception here jumps straight to the catch, so the returned vector is empty.
              double fattoreCorrettivo = getFattoreCorrettivo();

        /*** acquisti merci al netto delle variazioni del magazzino e costi per prestazioni di servizi ***/
              double zerificacorrettivo =(
                      getDoubleValue("F01201") +   // acquisti merci
                      getDoubleValue("D05601") +   // costo event. servizi in economia
                      getDoubleValue("F01401") +   // costi per prestazioni di servizi
                      getDoubleValue("F01501") +   // godimento di beni di terzi
                      getDoubleValue("D03101") -   // costi delle prestazioni di trasporto
                      getDoubleValue("D05501") -   // variazione rim. iniziali materie prime e merci
                      getDoubleValue("F01301") -   // variazione rimanenze iniziali
                      getDoubleValue("D03001"));   // variazione rim. iniziali materie prime e merci
              zerificacorrettivo =  max( zerificacorrettivo, 0);
              // Keeps the uncorrected cost for the model and for the squared term at the end,
              // since the next line overwrites zerificacorrettivo with the scaled value.
              double zerificacost1 = zerificacorrettivo;
              // The first four cost regressors are scaled even when the factor is above 1; from
              // Beni onward the factor is applied only when it is at most 1.
              zerificacorrettivo = zerificacorrettivo * fattoreCorrettivo;
              regressioni.addElement(new Double(zerificacorrettivo));
              // The model receives the uncorrected cost, while the vector holds the scaled one.
              setValueInAlvirexModel("CostMateImpiCostProdServ",zerificacost1);
              addRegr(getModel("CostMateImpiCostProdServ"));

        /***spesa per acquisto di servizi ***/
              double spesaAcquServ = getDoubleValue("F01601");
              double zerificacost2 = spesaAcquServ;
              // Service spending F01601 is scaled by the factor; the same field enters the
              // denominator of getFattoreCorrettivo.
              spesaAcquServ = spesaAcquServ * fattoreCorrettivo;
              regressioni.addElement(new Double(spesaAcquServ));
              setValueInAlvirexModel("SpesAcquServ",zerificacost2);
              addRegr(getModel("SpesAcquServ"));

        /*** spese per le prestazioni di lavoro dipendente e assimilato***/
              double zerificacost3 = (
                      getDoubleValue("F01901") -            // costi salari
                      getDoubleValue("X00101") +            // credito irap addebitato a c/economico
                      getDoubleValue("X00201") );           // credito tfr
              // Labour cost is F01901 minus X00101 plus X00201; the model again gets the unscaled
              // figure.
              double speseLavDip = zerificacost3;
              speseLavDip = speseLavDip * fattoreCorrettivo;
              regressioni.addElement(new Double(speseLavDip));
              setValueInAlvirexModel("SpeseLavDip",zerificacost3);
              addRegr(getModel("SpeseLavDip"));

        /***spese per noleggio beni ***/
              double zerificacost4 = getDoubleValue("D02701") + getDoubleValue("D02801");
              // Rentals D02701 plus D02801, the same pair that getAD appends as one entry.
              double speseNoli = zerificacost4;
              speseNoli = speseNoli * fattoreCorrettivo;
              regressioni.addElement(new Double(speseNoli));
              setValueInAlvirexModel("SpeseNoli",zerificacost4);
              addRegr(getModel("SpeseNoli"));

        /*** ANALISI deflazione/riparametrizzazione : valore beni strumentali al netto degli INVESTIMENTI in MATERIALI e IMMATERIALI IMPRESA ***/
              double beni = getDoubleValue("F02901");
              double beniRegr = beni;
              // Example: beni 5000 with factor 0.8 gives 4000; with factor 1.1 it stays 5000.
              beniRegr = (fattoreCorrettivo <= 1 ? beni * fattoreCorrettivo : beni);
              regressioni.addElement(new Double(beniRegr));
              setValueInAlvirexModel("Beni",beni);
              addRegr(getModel("Beni"));

        /*** ANALISI deflazione/riparametrizzazione ALTRE RADICI QUADRATE DI DATI PRECALCOLATI ***/
              double radiceBeni = (beni > 0 ? Math.sqrt(beni) : 0);
              double radiceBeniCorr = radiceBeni;
              radiceBeniCorr = (fattoreCorrettivo <= 1 ? radiceBeni * fattoreCorrettivo : radiceBeni);
              regressioni.addElement(new Double(radiceBeniCorr));

              /*** ANALISI deflazione/riparametrizzazione LOGARITMI IN BASE 10 DI DATI PRECALCOLATI ***/
              double logBeni = (beni > 0 ? log10(beni) : 0);
              double logBeniCorr = logBeni;
              logBeniCorr = (fattoreCorrettivo <= 1 ? logBeni * fattoreCorrettivo : logBeni);
              regressioni.addElement(new Double(logBeniCorr));

        /*** Numero dei collaboratori familiari ***/
              double collFami = getDoubleValue("A01101");
              double collFamiCorr = collFami;
              collFamiCorr = (fattoreCorrettivo <= 1 ? collFami * fattoreCorrettivo : collFami);
              regressioni.addElement(new Double(collFamiCorr));
              // The model stores the headcount truncated to int.
              setValueInAlvirexModel("CollFami",(int) collFami);
              addRegr(getModel("CollFami"));

        /*** Numero dei soci - Titolari (regola-->soci+ex soci-1) ***/
              double sociAsso = (getDoubleValue("A01501") == 0 ? getDoubleValue("A01301") : getDoubleValue("A01301") + getDoubleValue("A01501") - 1);
              double sociAssoCorr = sociAsso;
              sociAssoCorr = (fattoreCorrettivo <= 1 ? sociAsso * fattoreCorrettivo : sociAsso);
              regressioni.addElement(new Double(sociAssoCorr));
              setValueInAlvirexModel("SociAsso",(int) sociAsso);
              addRegr(getModel("SociAsso"));

        /*** Numero complessivo dei soci e dei collaboratori familiari ***/
              double sociAssoCollFami = (getDoubleValue("A01501") == 0 ? getDoubleValue("A01101") + getDoubleValue("A01301") : getDoubleValue("A01101") + getDoubleValue("A01301") + getDoubleValue("A01501") - 1);
              double sociAssoCollFamiCorr = sociAssoCollFami;
              sociAssoCollFamiCorr = (fattoreCorrettivo <= 1 ? sociAssoCollFami * fattoreCorrettivo : sociAssoCollFami);
              regressioni.addElement(new Double(sociAssoCollFamiCorr));
              setValueInAlvirexModel("SociAssoCollFami",(int) sociAssoCollFami);
              addRegr(getModel("SociAssoCollFami"));

              /*** % di ore di lavoro svolto da personale operaio dipendente dall'impresa IMPRESA ***/
              double radiceD01601 = radiceBeni * getDoubleValue("D01601") / 100;
              if (fattoreCorrettivo <= 1) {
                  radiceD01601 = radiceD01601 * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(radiceD01601));

              /*** % di ore di lavoro svolto da personale operaio dipendente da terzi ***/
              double radiceD01701e01801 = radiceBeni * (getDoubleValue("D01701") + getDoubleValue("D01801")) / 100;
              if (fattoreCorrettivo <= 1) {
                  radiceD01701e01801 = radiceD01701e01801 * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(radiceD01701e01801));

              /*** % di ore di lavoro complessivamente svolto da personale operaio  ***/
              double radiceTutti = radiceBeni * (getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801")) / 100;
              // Combined percentage of D01601, D01701 and D01801; with root 100 and percentages
              // 40, 10 and 5 the term is 55.
              if (fattoreCorrettivo <= 1) {
                  radiceTutti = radiceTutti * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(radiceTutti));


              /*** % di ore di lavoro svolto da personale operaio dipendente dall'impresa IMPRESA ***/
              double logD01601 = logBeni * getDoubleValue("D01601") / 100;
              if (fattoreCorrettivo <= 1) {
                  logD01601 = logD01601 * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(logD01601));

              /*** % di ore di lavoro svolto da personale operaio dipendente da terzi ***/
              double logD01701e01801 = logBeni * (getDoubleValue("D01701") + getDoubleValue("D01801")) / 100;
              if (fattoreCorrettivo <= 1) {
                  logD01701e01801 = logD01701e01801 * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(logD01701e01801));

              /*** % di ore di lavoro complessivamente svolto da personale operaio  ***/
              double logTutti = logBeni * (getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801")) / 100;
              if (fattoreCorrettivo <= 1) {
                  logTutti = logTutti * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(logTutti));

              // Stays 0 when the codice fiscale does not pass isCodFisc, which turns all four age
              // regressors into 0.
              int eta = 0;

              // determinazione dell'eta' del rappresentante legale
              // partendo dagli anni assunti dal codice fiscale
              CodFiscModel codFisc = (CodFiscModel) posizione.getCampo("CodiceFiscale");

              // getCampo must return a CodFiscModel, or the cast throws and the catch returns the
              // 16 entries added so far.
              if (codFisc.isCodFisc()) {
                // Characters 6 and 7 of the code are read as a two-digit year; a non-numeric pair
                // makes parseInt throw, which the outer catch logs, leaving the first 16 entries
                // only.
                String annoNas = codFisc.getValue().substring(6, 8);
                // Every two-digit year is placed in the 1900s, and the age is the key year minus 1
                // minus that year: a key year 61 above the birth year gives age 60.
                int annoNascita = Integer.parseInt(annoNas);

                // anno a due cifre riportato al 1900
                annoNascita = annoNascita + 1900;

                // costruzione dell'eta' proprietario
                eta = posizione.getChiave().getAnno() - 1 - annoNascita;
              }

              /*** Eta' Gestore maggiore di 55 anni ***/
              double regrEta55Radice = (eta > 55 ? radiceBeni : 0);
              if (fattoreCorrettivo <= 1) {
                  regrEta55Radice = regrEta55Radice * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(regrEta55Radice));

              /*** Eta' Gestore maggiore di 60 anni ***/
              double regrEta60Radice = (eta > 60 ? radiceBeni : 0);
              if (fattoreCorrettivo <= 1) {
                  regrEta60Radice = regrEta60Radice * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(regrEta60Radice));

              /*** Eta' Gestore maggiore di 55 anni ***/
              double regrEta55Log = (eta > 55 ? logBeni : 0);
              if (fattoreCorrettivo <= 1) {
                  regrEta55Log = regrEta55Log * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(regrEta55Log));

              /*** Eta' Gestore maggiore di 65 anni ***/
              double regrEta65Log = (eta > 65 ? logBeni : 0);
              if (fattoreCorrettivo <= 1) {
                  regrEta65Log = regrEta65Log * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(regrEta65Log));

        /*** quadrato dei costi per materie e servizi, scalato di 1E08 ***/
              double quadrato = Math.pow(zerificacost1, 2) / 100000000;
              if (fattoreCorrettivo <= 1) {
                  quadrato = quadrato * fattoreCorrettivo;
              }
              regressioni.addElement(new Double(quadrato));
          }
          catch (Exception e) {
              // Logged only; the caller gets the entries added before the failure.
              MetodiUtili.logEccezioni(e);
          }

          return regressioni;
    }
}
