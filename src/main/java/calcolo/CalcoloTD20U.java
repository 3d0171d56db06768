/*
 * Supplies the study-specific data for the TD20U study: 36 descriptions of homogeneous groups, a
 * vector of 146 AD values and a vector of 29 regression variables. Every value is read by field
 * code through methods inherited from Calcolo, such as getDoubleValue, getSommaUnitaLocali,
 * getSociNew and getClustersTerritoriali. getRegressione also fills a second model in step with
 * its vector: for each named variable it calls setValueInAlvirexModel and then
 * addRegr(getModel(name)). Meaning comes only from position in both vectors, and later regression
 * entries read earlier ones by index, so the order of the appends must be kept. If any step
 * throws, the exception is logged and the vector built so far is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe per il calcolo dello studio TD20U
 */
public class CalcoloTD20U extends Calcolo {

    public CalcoloTD20U(Posizione pos) {
        super(pos);
    }

    /**
     * Passes the position and the extra Object array straight to the Calcolo constructor; this
     * class keeps no fields of its own.
     */
    public CalcoloTD20U(Posizione pos, Object obj[]) {
        super(pos, obj);
    }

    /**
     * Builds a new array on every call, so callers may change it freely. Index k holds the
     * description of group k+1, as the trailing comments number them from 1.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        int i=0;
        // The size must equal the number of assignments below. One extra line would throw
        // ArrayIndexOutOfBoundsException, and one line fewer would leave a trailing null.
        String [] listaVoci= new String[36];
        // Post-increment stores this first description at index 0 and moves i on. The trailing
        // "//1" is the 1-based group number, not the array index.
        listaVoci[i++]="Imprese di fabbricazione di strutture metalliche con installazione e manutenzione prevalentemente esternalizzate"; //1
        listaVoci[i++]="Imprese specializzate nella fabbricazione di prodotti ottenuti con fili metallici";  //2
        listaVoci[i++]="Imprese specializzate nella riparazione e manutenzione di carpenteria"; //3
        listaVoci[i++]="Imprese specializzate nella produzione di forbici"; //4
        listaVoci[i++]="Imprese di produzione di prodotti finiti in metallo e vetro con processo integrato"; //5
        listaVoci[i++]="Imprese specializzate nella produzione di utensili per macchine"; //6
        listaVoci[i++]="Imprese specializzate nella produzione di sistemi e parti per l'arredamento"; //7
        listaVoci[i++]="Imprese specializzate nella produzione di semilavorati e componenti per i comparti della carpenteria ed elettromeccanico ed elettronico"; //8
        listaVoci[i++]="Imprese specializzate nella produzione di strutture metalliche"; //9
        listaVoci[i++]="Imprese di installazione di strutture metalliche anche per conto delle case  costruttrici"; //10
        listaVoci[i++]="Imprese specializzate nella produzione di minuteria metallica"; //11
        listaVoci[i++]="Imprese specializzate nella verniciatura"; //12
        listaVoci[i++]="Imprese monocommittenti di assemblaggio per saldatura"; //13
        listaVoci[i++]="Imprese di fabbricazione di parti ed impianti per il riscaldamento"; // 14
        listaVoci[i++]="Imprese di piu' grandi dimensioni specializzate nella verniciatura"; //15
        listaVoci[i++]="Imprese specializzate nella produzione di sistemi e parti per la canalizzazione e gestione dei liquidi"; //16
        listaVoci[i++]="Imprese che realizzano prodotti finiti venduti a catalogo con marchio proprio"; //17
        listaVoci[i++]="Imprese di fabbricazione di prodotti finiti ottenuti per lavorazioni a caldo dei metalli"; //18
        listaVoci[i++]="Imprese specializzate nella produzione di articoli ornamentali per il mercato domestico"; //19
        listaVoci[i++]="Imprese specializzate nella produzione di sistemi di illuminazione"; //20
        listaVoci[i++]="Imprese specializzate nella produzione di serramenti"; //21
        listaVoci[i++]="Imprese produttrici di minuteria metallica per il mercato del tessile abbigliamento"; //22
        listaVoci[i++]="Imprese di fabbricazione di prodotti finiti vari con lavorazioni di gomma e plastica"; //23
        listaVoci[i++]="Imprese di piu' grandi dimensioni con ciclo produttivo parzialmente esternalizzato"; //24
        listaVoci[i++]="Imprese specializzate nella produzione di articoli casalinghi"; //25
        listaVoci[i++]="Imprese specializzate nella produzione di sistemi e parti per la sicurezza"; //26
        listaVoci[i++]="Imprese specializzate nella rifinitura di prodotti di coltelleria e posateria"; //27
        listaVoci[i++]="Imprese specializzate nella produzione di sistemi e parti per la trasmissione del moto"; //28
        listaVoci[i++]="Imprese specializzate nella produzione di parti di impianti di produzione"; //29
        listaVoci[i++]="Imprese di fabbricazione di prodotti per il mercato dell'hobbistica"; //30
        listaVoci[i++]="Imprese di piu' grandi dimensioni specializzate nella produzione di minuteria metallica"; //31
        listaVoci[i++]="Imprese specializzate nei trattamenti protettivi con bagni galvanici"; //32
        listaVoci[i++]="Imprese specializzate nella produzione e manutenzione di strutture metalliche, di serramenti e sistemi di recinzione"; //33
        listaVoci[i++]="Piccole imprese specializzate nella produzione di serramenti e sistemi di recinzione anche verso la clientela privata"; //34
        listaVoci[i++]="Imprese specializzate nella produzione di strutture metalliche con rilevante esternalizzazione delle fasi del ciclo produttivo"; //35
        listaVoci[i++]="Imprese specializzate nella produzione di cisterne, serbatoi e contenitori di grandi dimensioni"; //36
        return listaVoci;
    }


    /**
     * Ritorna il vettore degli AD di tipo double
     *
     * @return Vector
     */
    public Vector getAD() {
        // Each AD is appended in turn, so after a full run position k-1 holds AD k and the vector
        // has 146 Double entries.
        Vector vet = new Vector();
        Double val;
        // One try block covers every append. The first exception stops the filling, so everything
        // from that AD onward is missing rather than zero.
        try {
            //AD 1
            val = new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312);
            // AD 1 adds the nine fields A00101 through A00901 and divides by 312 in floating
            // point. For example, fields summing to 624 give 2.0 and a sum of 100 gives about
            // 0.3205; nothing is rounded.
            vet.addElement(val);
            //AD 2
            val = new Double(getSommaUnitaLocali("B00401"));
            // AD 2 to AD 5 use getSommaUnitaLocali on the B codes instead of getDoubleValue, so
            // each value comes from the inherited unit-level summing rather than from a single
            // field read.
            vet.addElement(val);
            //AD 3
            val = new Double(getSommaUnitaLocali("B00501"));
            vet.addElement(val);
            //AD 4
            val = new Double(getSommaUnitaLocali("B00701"));
            vet.addElement(val);
            //AD 5
            val = new Double(getSommaUnitaLocali("B00801"));
            vet.addElement(val);
            //AD 6
            val = new Double(getDoubleValue("C00401"));
            vet.addElement(val);
            //AD 7
            val = new Double(getDoubleValue("C00501"));
            vet.addElement(val);
            //AD 8
            if (getDoubleValue("C00701") == 1) {
                val = new Double(1);
            } else {
                val = new Double(0);
            }
            vet.addElement(val);
            //AD 9
            val = new Double(getDoubleValue("C00801"));
            vet.addElement(val);
            //AD 10
            val = new Double(getDoubleValue("C01001"));
            vet.addElement(val);
            //AD 11
            if (getDoubleValue("C02601") == 1) {
                val = new Double(1);
            } else {
                val = new Double(0);
            }
            vet.addElement(val);
            //AD 12
            val = new Double(getDoubleValue("C00901"));
            vet.addElement(val);
            //AD 13
            val = new Double(getDoubleValue("C01301"));
            vet.addElement(val);
            //AD 14
            val = new Double(getDoubleValue("C01401"));
            vet.addElement(val);
            //AD 15
            val = new Double(getDoubleValue("C01501"));
            vet.addElement(val);
            //AD 16
            val = new Double(getDoubleValue("C02001"));
            vet.addElement(val);
            //AD 17
            val = new Double(getDoubleValue("C02101"));
            vet.addElement(val);
            //AD 18
            val = new Double(getDoubleValue("C02301"));
            vet.addElement(val);
            //AD 19
            val = new Double(getDoubleValue("C02901"));
            vet.addElement(val);
            //AD 20
            val = new Double(getDoubleValue("C03001"));
            vet.addElement(val);
            //AD 21
            val = new Double(getDoubleValue("C03201"));
            vet.addElement(val);
            //AD 22
            val = new Double(getDoubleValue("C03301"));
            vet.addElement(val);
            //AD 23
            val = new Double(getDoubleValue("C03601"));
            vet.addElement(val);
            //AD 24
            val = new Double(getDoubleValue("C03701"));
            vet.addElement(val);
            //AD 25
            val = new Double(getDoubleValue("C03801"));
            vet.addElement(val);
            //AD 26
            val = new Double(getDoubleValue("C03901"));
            vet.addElement(val);
            //AD 27
            val = new Double(getDoubleValue("C04001"));
            vet.addElement(val);
            //AD 28
            val = new Double(getDoubleValue("C04201"));
            vet.addElement(val);
            //AD 29
            val = new Double(getDoubleValue("C04401"));
            vet.addElement(val);
            //AD 30
            val = new Double(getDoubleValue("C04501"));
            vet.addElement(val);
            //AD 31
            val = new Double(getDoubleValue("C04601"));
            vet.addElement(val);
            //AD 32
            val = new Double(getDoubleValue("C04701"));
            vet.addElement(val);
            //AD 33
            val = new Double(getDoubleValue("C04801"));
            vet.addElement(val);
            //AD 34
            val = new Double(getDoubleValue("C04901"));
            vet.addElement(val);
            //AD 35
            val = new Double(getDoubleValue("C05101"));
            vet.addElement(val);
            //AD 36
            val = new Double(getDoubleValue("C05201"));
            vet.addElement(val);
            //AD 37
            val = new Double(getDoubleValue("C05301"));
            vet.addElement(val);
            //AD 38
            val = new Double(getDoubleValue("C05401"));
            vet.addElement(val);
            //AD 39
            val = new Double(getDoubleValue("D00201"));
            vet.addElement(val);
            //AD 40
            val = new Double(getDoubleValue("D00301"));
            vet.addElement(val);
            //AD 41
            val = new Double(getDoubleValue("D00401"));
            vet.addElement(val);
            //AD 42
            val = new Double(getDoubleValue("D00501"));
            vet.addElement(val);
            //AD 43
            val = new Double(getDoubleValue("D00601"));
            vet.addElement(val);
            //AD 44
            val = new Double(getDoubleValue("D00701"));
            vet.addElement(val);
            //AD 45
            val = new Double(getDoubleValue("D00801"));
            vet.addElement(val);
            //AD 46
            val = new Double(getDoubleValue("D00901"));
            vet.addElement(val);
            //AD 47
            val = new Double(getDoubleValue("D01001"));
            vet.addElement(val);
            //AD 48
            val = new Double(getDoubleValue("D01201"));
            vet.addElement(val);
            //AD 49
            val = new Double(getDoubleValue("D01301"));
            vet.addElement(val);
            //AD 50
            val = new Double(getDoubleValue("D01401"));
            vet.addElement(val);
            //AD 51
            val = new Double(getDoubleValue("D01801"));
            vet.addElement(val);
            //AD 52
            val = new Double(getDoubleValue("D01901"));
            vet.addElement(val);
            //AD 53
            val = new Double(getDoubleValue("D02001"));
            vet.addElement(val);
            //AD 54
            val = new Double(getDoubleValue("D02101"));
            vet.addElement(val);
            //AD 55
            val = new Double(getDoubleValue("D02301"));
            vet.addElement(val);
            //AD 56
            val = new Double(getDoubleValue("D02401"));
            vet.addElement(val);
            //AD 57
            val = new Double(getDoubleValue("D02601"));
            vet.addElement(val);
            //AD 58
            val = new Double(getDoubleValue("D02801"));
            vet.addElement(val);
            //AD 59
            val = new Double(getDoubleValue("D02901"));
            vet.addElement(val);
            //AD 60
            val = new Double(getDoubleValue("D03002"));
            // AD 60 reads the 02 column of D030. From AD 61 to AD 98 each D code contributes its
            // 01 field and then its 02 field as two consecutive entries (D03101, D03102, D03201,
            // and so on).
            vet.addElement(val);
            //AD 61
            val = new Double(getDoubleValue("D03101"));
            vet.addElement(val);
            //AD 62
            val = new Double(getDoubleValue("D03102"));
            vet.addElement(val);
            //AD 63
            val = new Double(getDoubleValue("D03201"));
            vet.addElement(val);
            //AD 64
            val = new Double(getDoubleValue("D03202"));
            vet.addElement(val);
            //AD 65
            val = new Double(getDoubleValue("D03301"));
            vet.addElement(val);
            //AD 66
            val = new Double(getDoubleValue("D03302"));
            vet.addElement(val);
            //AD 67
            val = new Double(getDoubleValue("D03401"));
            vet.addElement(val);
            //AD 68
            val = new Double(getDoubleValue("D03402"));
            vet.addElement(val);
            //AD 69
            val = new Double(getDoubleValue("D03501"));
            vet.addElement(val);
            //AD 70
            val = new Double(getDoubleValue("D03502"));
            vet.addElement(val);
            //AD 71
            val = new Double(getDoubleValue("D03601"));
            vet.addElement(val);
            //AD 72
            val = new Double(getDoubleValue("D03602"));
            vet.addElement(val);
            //AD 73
            val = new Double(getDoubleValue("D03701"));
            vet.addElement(val);
            //AD 74
            val = new Double(getDoubleValue("D03702"));
            vet.addElement(val);
            //AD 75
            val = new Double(getDoubleValue("D03801"));
            vet.addElement(val);
            //AD 76
            val = new Double(getDoubleValue("D03802"));
            vet.addElement(val);
            //AD 77
            val = new Double(getDoubleValue("D03901"));
            vet.addElement(val);
            //AD 78
            val = new Double(getDoubleValue("D03902"));
            vet.addElement(val);
            //AD 79
            val = new Double(getDoubleValue("D04001"));
            vet.addElement(val);
            //AD 80
            val = new Double(getDoubleValue("D04002"));
            vet.addElement(val);
            //AD 81
            val = new Double(getDoubleValue("D04101"));
            vet.addElement(val);
            //AD 82
            val = new Double(getDoubleValue("D04102"));
            vet.addElement(val);
            //AD 83
            val = new Double(getDoubleValue("D04201"));
            vet.addElement(val);
            //AD 84
            val = new Double(getDoubleValue("D04202"));
            vet.addElement(val);
            //AD 85
            val = new Double(getDoubleValue("D04301"));
            vet.addElement(val);
            //AD 86
            val = new Double(getDoubleValue("D04302"));
            vet.addElement(val);
            //AD 87
            val = new Double(getDoubleValue("D04401"));
            vet.addElement(val);
            //AD 88
            val = new Double(getDoubleValue("D04402"));
            vet.addElement(val);
            //AD 89
            val = new Double(getDoubleValue("D04501"));
            vet.addElement(val);
            //AD 90
            val = new Double(getDoubleValue("D04502"));
            vet.addElement(val);
            //AD 91
            val = new Double(getDoubleValue("D04701"));
            vet.addElement(val);
            //AD 92
            val = new Double(getDoubleValue("D04702"));
            vet.addElement(val);
            //AD 93
            val = new Double(getDoubleValue("D04801"));
            vet.addElement(val);
            //AD 94
            val = new Double(getDoubleValue("D04802"));
            vet.addElement(val);
            //AD 95
            val = new Double(getDoubleValue("D04901"));
            vet.addElement(val);
            //AD 96
            val = new Double(getDoubleValue("D04902"));
            vet.addElement(val);
            //AD 97
            val = new Double(getDoubleValue("D05001"));
            vet.addElement(val);
            //AD 98
            val = new Double(getDoubleValue("D05002"));
            vet.addElement(val);
            //AD 99
            val = new Double(getDoubleValue("D05101"));
            // From AD 99 only the 01 field of each D code is read again, one entry per code.
            vet.addElement(val);
            //AD 100
            val = new Double(getDoubleValue("D05201"));
            vet.addElement(val);
            //AD 101
            val = new Double(getDoubleValue("D05401"));
            vet.addElement(val);
            //AD 102
            val = new Double(getDoubleValue("D05501"));
            vet.addElement(val);
            //AD 103
            val = new Double(getDoubleValue("D05601"));
            vet.addElement(val);
            //AD 104
            val = new Double(getDoubleValue("D05701"));
            vet.addElement(val);
            //AD 105
            val = new Double(getDoubleValue("D05801"));
            vet.addElement(val);
            //AD 106
            val = new Double(getDoubleValue("D05901"));
            vet.addElement(val);
            //AD 107
            val = new Double(getDoubleValue("D06001"));
            vet.addElement(val);
            //AD 108
            val = new Double(getDoubleValue("D06101"));
            vet.addElement(val);
            //AD 109
            val = new Double(getDoubleValue("D06201"));
            vet.addElement(val);
            //AD 110
            val = new Double(getDoubleValue("D06301"));
            vet.addElement(val);
            //AD 111
            val = new Double(getDoubleValue("D06401"));
            vet.addElement(val);
            //AD 112
            val = new Double(getDoubleValue("D06501"));
            vet.addElement(val);
            //AD 113
            val = new Double(getDoubleValue("D06601"));
            vet.addElement(val);
            //AD 114
            val = new Double(getDoubleValue("D06701"));
            vet.addElement(val);
            //AD 115
            val = new Double(getDoubleValue("D06801"));
            vet.addElement(val);
            //AD 116
            val = new Double(getDoubleValue("D06901"));
            vet.addElement(val);
            //AD 117
            val = new Double(getDoubleValue("D07001"));
            vet.addElement(val);
            //AD 118
            val = new Double(getDoubleValue("D07101"));
            vet.addElement(val);
            //AD 119
            val = new Double(getDoubleValue("D07201"));
            vet.addElement(val);
            //AD 120
            val = new Double(getDoubleValue("D07301"));
            vet.addElement(val);
            //AD 121
            val = new Double(getDoubleValue("D07601"));
            vet.addElement(val);
            //AD 122
            val = new Double(getDoubleValue("D07701"));
            vet.addElement(val);
            //AD 123
            val = new Double(getDoubleValue("D07801"));
            vet.addElement(val);
            //AD 124
            val = new Double(getDoubleValue("D07901"));
            vet.addElement(val);
            //AD 125
            val = new Double(getDoubleValue("D08001"));
            vet.addElement(val);
            //AD 126
            val = new Double(getDoubleValue("D08101"));
            vet.addElement(val);
            //AD 127
            val = new Double(getDoubleValue("E00101"));
            // The E-section fields run from AD 127 to AD 145, each copied unchanged from
            // getDoubleValue.
            vet.addElement(val);
            //AD 128
            val = new Double(getDoubleValue("E00201"));
            vet.addElement(val);
            //AD 129
            val = new Double(getDoubleValue("E00301"));
            vet.addElement(val);
            //AD 130
            val = new Double(getDoubleValue("E00601"));
            vet.addElement(val);
            //AD 131
            val = new Double(getDoubleValue("E00801"));
            vet.addElement(val);
            //AD 132
            val = new Double(getDoubleValue("E00901"));
            vet.addElement(val);
            //AD 133
            val = new Double(getDoubleValue("E01101"));
            vet.addElement(val);
            //AD 134
            val = new Double(getDoubleValue("E01201"));
            vet.addElement(val);
            //AD 135
            val = new Double(getDoubleValue("E01301"));
            vet.addElement(val);
            //AD 136
            val = new Double(getDoubleValue("E01401"));
            vet.addElement(val);
            //AD 137
            val = new Double(getDoubleValue("E01501"));
            vet.addElement(val);
            //AD 138
            val = new Double(getDoubleValue("E01701"));
            vet.addElement(val);
            //AD 139
            val = new Double(getDoubleValue("E01801"));
            vet.addElement(val);
            //AD 140
            val = new Double(getDoubleValue("E01901"));
            vet.addElement(val);
            //AD 141
            val = new Double(getDoubleValue("E02101"));
            vet.addElement(val);
            //AD 142
            val = new Double(getDoubleValue("E02201"));
            vet.addElement(val);
            //AD 143
            val = new Double(getDoubleValue("E02301"));
            vet.addElement(val);
            //AD 144
            val = new Double(getDoubleValue("E02401"));
            vet.addElement(val);
            //AD 145
            val = new Double(getDoubleValue("E02501"));
            vet.addElement(val);
            //AD 146
            val = new Double(getDoubleValue("D04601"));
            // AD 146 reads D04601, which is appended last, out of the D sequence. Moving it beside
            // D04501 would shift every AD after it by one position.
            vet.addElement(val);
        } catch (Exception e) {
            // Only logs the exception; the method still returns normally.
            MetodiUtili.logEccezioni(e);
        }
        // Returns 146 entries after a full run, or fewer if a read threw, with no marker showing
        // that the vector is short.
        return vet;
    }

    /**
     * Ritorna il vettore delle variabili di regressione di tipo double
     */
    public Vector getRegressione() {
        // Positions matter here: later steps read entries 0, 6, 7, 8 and 9 back with elementAt.
        // Inserting an append before them would silently change what those later variables are
        // built from.
        Vector vet = new Vector();
        Double d;
        try {
            String codiciAtecoTer = "B00101";
            // The territorial clusters come from "sd20uter.txt" and code field B00101. The array
            // must have at least 8 entries, because the last three variables read indexes 0 and 7;
            // a shorter array throws and ends the vector there.
            double clustersTerrit[] = getClustersTerritoriali("sd20uter.txt", new String[]{codiciAtecoTer} , true, false);
            // The clusters are applied before any variable is computed or registered, and this
            // call stays first in the sequence.
            impostaTerrPonderata(clustersTerrit);
            // Spese per lavoro dipendente
            double speseLavDip = calcolaAbbattimentoF12();
            setValueInAlvirexModel("SpeseLavDip", speseLavDip);
            // Each model variable is set with setValueInAlvirexModel before
            // addRegr(getModel(name)) registers it under the same name. Keep the two calls paired
            // and in that order.
            addRegr(getModel("SpeseLavDip"));
            // D02601 is kept in a local because entry 12 later divides by 100 minus this value.
            double pubblicoPrivatoF02 = getDoubleValue("D02601");
            setValueInAlvirexModel("Var1", pubblicoPrivatoF02);
            addRegr(getModel("Var1"));
            setValueInAlvirexModel("Var2", getDoubleValue("D08301"));
            addRegr(getModel("Var2"));
            double importi = getDoubleValue("X99901");
            double exportr = getDoubleValue("X99902");

            // Entry 0 is getCvProdCond() plus X99901 minus X99902. For example, 100000 + 5000 −
            // 2000 = 103000. The CvProd model variable just below receives plain getCvProdCond()
            // without these two adjustments.
            d = new Double(getCvProdCond() + importi - exportr);
            vet.addElement(d);
            setValueInAlvirexModel("CvProd", getCvProdCond());
            addRegr(getModel("CvProd"));
            // Entry 1 is the same speseLavDip already set in the model.
            d = new Double(speseLavDip);
            vet.addElement(d);
            // Entry 2 is F01601, also passed to the model as SpeseAcqSer.
            d = new Double(getDoubleValue("F01601"));
            vet.addElement(d);

            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
            addRegr(getModel("SpeseAcqSer"));

            // Entries 3, 4 and 5 call getSociNew, getColNew and getSociFam with argument 2, while
            // the matching model variables use argument 8. Keep the two arguments distinct.
            d = new Double(getSociNew(2));
            vet.addElement(d);
            setValueInAlvirexModel("SociNewPerc", getSociNew(8));
            addRegr(getModel("SociNewPerc"));

            d = new Double(getColNew(2) );
            vet.addElement(d);
            setValueInAlvirexModel("ColNew", getColNew(8));
            addRegr(getModel("ColNew"));

            d = new Double(getSociFam(2));
            vet.addElement(d);
            setValueInAlvirexModel("SociFamPerc", getSociFam(8));
            addRegr(getModel("SociFamPerc"));
            // Entries 6 to 10 are F02901 raised to 0.5, 0.4, 0.6, 0.7 and 0.8, or 0 when F02901 is
            // not positive. This also keeps a negative base from producing NaN with a fractional
            // exponent. For F02901 = 100 they are 10, about 6.31, 15.85, 25.12 and 39.81.
            if (getDoubleValue("F02901") > 0) {
                d = new Double(Math.pow(getDoubleValue("F02901"), (0.50)));
                vet.addElement(d);
            } else {
                d = new Double(0);
                vet.addElement(d);
            }
            // The Beni model variable takes raw F02901. It is set between entries 6 and 7 without
            // adding anything to the vector, so the entry positions are unaffected.
            setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
            addRegr(getModel("Beni"));
            if (getDoubleValue("F02901") > 0) {
                d = new Double(Math.pow(getDoubleValue("F02901"), (0.40)));
                vet.addElement(d);
            } else {
                d = new Double(0);
                vet.addElement(d);
            }
            if (getDoubleValue("F02901") > 0) {
                d = new Double(Math.pow(getDoubleValue("F02901"), (0.60)));
                vet.addElement(d);
            } else {
                d = new Double(0);
                vet.addElement(d);
            }
            if (getDoubleValue("F02901") > 0) {
                d = new Double(Math.pow(getDoubleValue("F02901"), (0.70)));
                vet.addElement(d);
            } else {
                d = new Double(0);
                vet.addElement(d);
            }
            if (getDoubleValue("F02901") > 0) {
                d = new Double(Math.pow(getDoubleValue("F02901"), (0.80)));
                vet.addElement(d);
            } else {
                d = new Double(0);
                vet.addElement(d);
            }
            double doubleVet = 0;
            // Entry 11 is entry 0 capped at 55000. For example, 103000 becomes 55000 and 40000
            // stays 40000.
            if (((Double)vet.elementAt(0)).doubleValue() <= 55000){
                doubleVet = ((Double)vet.elementAt(0)).doubleValue();
                d = new Double(doubleVet);
                vet.addElement(d);
            } else {
                d = new Double(55000);
                vet.addElement(d);
            }
            // Entry 12 takes max(F01201 + F01401 − F01301, 0) and, when D02601 is below 100,
            // divides it by (100 − D02601) and multiplies by D02601. A base of 8000 with D02601 =
            // 20 gives 8000 / 80 × 20 = 2000. At 100 or more the base is multiplied by 100
            // instead, which avoids dividing by zero.
            if (pubblicoPrivatoF02 < 100) {
                d = new Double((Math.max(getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"),0)/(100-pubblicoPrivatoF02))*pubblicoPrivatoF02);
                vet.addElement(d);
            } else {
                d = new Double(Math.max(getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"),0)*100);
                vet.addElement(d);
            }
            // The ratio is D08301 × 1000 / F02901, left at 0 when F02901 is not positive so there
            // is no division by zero. For example, D08301 = 55 and F02901 = 100 give 550.
            double importoBeniStrazione = 0;
            if ( getDoubleValue("F02901") > 0 )
                importoBeniStrazione = getDoubleValue("D08301")*1000/getDoubleValue("F02901");
            // Entries 13 to 20 scale a power entry by ratio / threshold when the ratio is below
            // the threshold, and otherwise copy the entry unchanged. Thresholds and sources: 1100
            // and 971 on entry 6, 900 on entry 7, 530, 550 and 700 on entry 8, 1000 and 790 on
            // entry 9. With ratio 550 and entry 6 = 10, entry 13 is 10 × 550 / 1100 = 5.
            if (importoBeniStrazione < 1100) {
                d = new Double(((Double) vet.elementAt(6)).doubleValue() * (importoBeniStrazione / 1100.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(6)).doubleValue());
                vet.addElement(d);
            }
            if (importoBeniStrazione < 971) {
                d = new Double(((Double) vet.elementAt(6)).doubleValue() * (importoBeniStrazione / 971.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(6)).doubleValue());
                vet.addElement(d);
            }
            if (importoBeniStrazione < 900) {
                d = new Double(((Double) vet.elementAt(7)).doubleValue() * (importoBeniStrazione / 900.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(7)).doubleValue());
                vet.addElement(d);
            }
            if (importoBeniStrazione < 530) {
                d = new Double(((Double) vet.elementAt(8)).doubleValue() * (importoBeniStrazione / 530.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(8)).doubleValue());
                vet.addElement(d);
            }
            // The test is strict, so a ratio of exactly 550 copies entry 8 unchanged here, while
            // 549.9 would scale it.
            if (importoBeniStrazione < 550) {
                d = new Double(((Double) vet.elementAt(8)).doubleValue() * (importoBeniStrazione / 550.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(8)).doubleValue());
                vet.addElement(d);
            }
            // When the ratio is 0 every scaled entry is 0. That matches entries 6 to 9, which are
            // also 0 whenever F02901 is not positive.
            if (importoBeniStrazione < 700) {
                d = new Double(((Double) vet.elementAt(8)).doubleValue() * (importoBeniStrazione / 700.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(8)).doubleValue());
                vet.addElement(d);
            }
            if (importoBeniStrazione < 1000) {
                d = new Double(((Double) vet.elementAt(9)).doubleValue() * (importoBeniStrazione / 1000.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(9)).doubleValue());
                vet.addElement(d);
            }
            if (importoBeniStrazione < 790) {
                d = new Double(((Double) vet.elementAt(9)).doubleValue() * (importoBeniStrazione / 790.0));
                vet.addElement(d);
            } else {
                d = new Double(((Double) vet.elementAt(9)).doubleValue());
                vet.addElement(d);
            }
            // Entries 21 and 22 are entry 6 and entry 8 multiplied by C00201 as a percentage. For
            // example, entry 6 = 10 and C00201 = 30 give 3.
            d = new Double(((Double) vet.elementAt(6)).doubleValue() * getDoubleValue("C00201") / 100.0);
            vet.addElement(d);
            vet.addElement(new Double(((Double) vet.elementAt(8)).doubleValue() * getDoubleValue("C00201") / 100.0));

            setValueInAlvirexModel("Var3", getDoubleValue("C00201"));
            addRegr(getModel("Var3"));
            // Entries 23, 24 and 25 are entry 0 multiplied by C00301, C00801 and C00501 as
            // percentages. The model variables Var4 to Var6 receive the raw percentages instead.
            vet.addElement(new Double(((Double)vet.elementAt(0)).doubleValue() * getDoubleValue("C00301") / 100.0));

            setValueInAlvirexModel("Var4", getDoubleValue("C00301"));
            addRegr(getModel("Var4"));
            vet.addElement(new Double(((Double)vet.elementAt(0)).doubleValue() * getDoubleValue("C00801") / 100.0));

            setValueInAlvirexModel("Var5", getDoubleValue("C00801"));
            addRegr(getModel("Var5"));
            vet.addElement(new Double(((Double)vet.elementAt(0)).doubleValue() * getDoubleValue("C00501") / 100.0));

            setValueInAlvirexModel("Var6", getDoubleValue("C00501"));
            addRegr(getModel("Var6"));
            // The unit count uses the same B00101 code as the clusters. It is floored at 1, so
            // zero compiled units cannot cause a division by zero and a count below 1 cannot
            // enlarge the results.
            double unitaLoc = getUnitaLocaliCompilate(new String[]{codiciAtecoTer});
            unitaLoc = Math.max(unitaLoc, 1.0);
            // Entries 26, 27 and 28 are entry 6 times cluster 0, entry 6 times cluster 7, and
            // entry 7 times cluster 7, each divided by the unit count. For example, 10 × 0.5 / 2 =
            // 2.5.
            vet.addElement(new Double(((Double) vet.elementAt(6)).doubleValue() * clustersTerrit[0] / unitaLoc));
            vet.addElement(new Double(((Double) vet.elementAt(6)).doubleValue() * clustersTerrit[7] / unitaLoc));

            vet.addElement(new Double(((Double) vet.elementAt(7)).doubleValue() * clustersTerrit[7] / unitaLoc));
        } catch (Exception e) {
            // Any exception stops the filling. By then the model may already hold some of the
            // variables while the vector is shorter than 29.
            MetodiUtili.logEccezioni(e);
        }
        // After a full run the vector holds 29 entries in the order built above.
        return vet;
    }
}
