/*
 * Displays a fixed, Croatian-language software licence agreement on its own screen and lets the
 * user dismiss it. The activity inflates its layout, wires the OK button to close itself, builds
 * the agreement as one long string and puts it into a text view. Nothing is read from or written
 * to storage, and no result is handed back to the caller.
 */
package hr.talronor.warehouse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * A screen whose only state is the agreement text; it is started from elsewhere and closes through
 * its button or the system back navigation.
 */
public class LicencaPrava extends Activity {
    /**
     * Starts empty and is overwritten in onCreate before anything reads it, so the initial value
     * is never shown; it is rebuilt on every onCreate, including when the activity is recreated
     * after a configuration change.
     */
    String textLicence = "";

	/**
	 * Sets up the whole screen in one pass: layout, view lookups, button listener, then the text.
	 * There are no other lifecycle overrides, so the text stays fixed once the activity is
	 * created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call has to come first; Activity throws SuperNotCalledException if an
		// onCreate override skips it.
		super.onCreate(savedInstanceState);
		// Inflating the layout must come before the findViewById calls below, which would
		// otherwise find no views and return null, so the later setText or setOnClickListener call
		// would throw.
		setContentView(R.layout.licenca_prava);
		
		// Target for the agreement text; it is looked up here but filled only at the end of the
		// method, after the string is built.
		TextView tvLicenca = (TextView) findViewById(R.id.textLicenca);
		
		// The lookup relies on the layout using this generic id; if the layout renamed the button,
		// the result would be null and the next line would throw.
		Button btnOk = (Button) findViewById(R.id.button1);
		// Tapping OK only finishes the activity and sets no result, so the caller receives the
		// default RESULT_CANCELED and returns to its own screen; acceptance of the terms is not
		// recorded anywhere.
		btnOk.setOnClickListener(view -> finish());
		
		// The agreement is one constant expression joined from literals: a title and preamble,
		// then eleven numbered sections separated by blank lines made of two newline characters.
		// Line breaks come only from the embedded newline characters, and the text view wraps
		// everything else itself. When editing the wording, keep the trailing spaces or newlines
		// that join each piece to the next.
		textLicence = "UGOVOR O LICENCI\n" +
				"\n" +
				"Kupnjom korisničke licence sklapa se ugovor između poduzeća ORBIS DATA d.o.o., u daljnjem " +
				"tekstu VLASNIK tj. nositelja autorskih prava programa Netis Mobile te KORISNIKA programske opreme, tj. pravne ili fizičke osobe koja upotrebljava Netis Mobile. " +
				"Kupnjom korisničke licence, preuzimanjem s internetskih stranica vlasnika, ili neke druge internetske stranice odobrene od vlasnika, " +
				"korisnik stječe samo prava koja proizlaze iz ovog ugovora. Ovaj ugovor se također odnosi na sve nadogradnje i programske zakrpe za program Netis Mobile " +
				"VLASNIK će KORISNIKU licencirati Netis Mobile samo ako KORISNIK prihvati uvjete ovoga Ugovora. "
				+ "Na uvjete ovoga Ugovora KORISNIK pristaje samominstalacijom, preuzimanjem ili uporabom Netis Mobile.\n" +
				" Ukoliko KORISNIK ne pristaje na ove uvjete, onda se obavezuje da neće instalirati, preuzimati ili koristite Netis Mobile.\n" +
				"Netis Mobile uključuje računalne softverske programe i pridružene licencirane materijale, primjerice dokumentaciju.\n"+
				"\n"+
				"1. Prava\n" +
						"KORISNIK je dužan sačuvati original kupoprodajnog dokumenta, primjerice račun ili slični dokument, kao dokaz o pravu na uporabu Netis Mobile. " +
						"KORISNIK ima pravo instalirati Netis Mobile na željeni broj mobilnih uređaja, no korištenje Netis Mobile je ograničeno na način da KORISNIK može istovremeno upotrebljavati  Netis Mobile, odnosno dio ili modul, na onoliko mobilnih uređaja koliko ima kupljenih licenci.\n"+
				"\n"+
				"2. Licenca\n" +
						"program Netis Mobile je u vlasništvu tvrtke ORBIS DATA d.o.o., zaštićen je autorskim pravom, ne prodaje se, već se licencira. " +
						"VLASNIK (ORBIS DATA)daje KORISNIKU neisključivu licencu na uporabu programskog sustava Netis Mobile kada istu KORISNIK nabavi legalnim putem.\n" +
				"KORISNIK može\n" +
						"a) Netis Mobile  koristiti za onaj broj licenci koji je naveden na kupoprodajnom dokumentu i\n " +
						"b) izraditi zaštitne kopije Netis Mobile, jedino pod uvjetom da se te zaštitne kopije ne koriste.\n" +
				"Uvjeti ovoga Ugovora važeći su za svaku kopiju koju KORISNIK napravi. KORISNIK ne smije ukloniti ili izmijeniti nikakve navode o autorskom pravu ili oznake o vlasništvu. " +
						"KORISNIK je dužan voditi računa da svatko tko koristi Netis Mobile    (lokalnim ili udaljenim pristupom) to čini isključivo uz ovlaštenu upotrebu od strane KORISNIKA i da postupa u skladu s uvjetima ovog Ugovora.\n" +
				"KORISNIK ne smije\n" +
						"a) koristiti, kopirati, mijenjati ili distribuirati Netis Mobile osim na način dopušten ovim Ugovorom;\n" +
						"b) povratno asemblirati, dekompajlirati, rekompajlirati ili na drugi način izmijeniti program Netis Mobile\n" +
						"c) dalje licencirati, iznajmiti ili dati u zakup Netis Mobile.\n" +
				"VLASNIK može otkazati licencu ako KORISNIK ne ispuni uvjete ovoga Ugovora. Ako VLASNIK tako učini, KORISNIK je dužan uništiti sve primjerke" +
						"programa Netis Mobile.\n"+
				"\n"+
				"3. Povrat licence\n" +
						"KORISNIK ima pravo da u roku od 30 (trideset) dana od kupovine licenci vrati VLASNIKU program Netis Mobile ukoliko odluči da ga neće upotrebljavati. " +
						"U slučaju da KORISNIK vrati VLASNIKU program Netis Mobile, VLASNIK ima pravo na nadoknadu, za svaki mjesec korištenja Netis Mobile, u iznosu od 5% vrijednosti licenci mjesečno.\n"+
				"\n"+
				"4. Softverske komponente i proizvodi trećih osoba\n" +
						"Neki moduli Netis Mobile i buduće nadogradnje i zakrpe mogu uključivati i komponente trećih osoba. Te komponente trećih osoba su KORISNIKU dostupne prema " +
						"zasebnim općim uvjetima, drugačijima od onih u ovom Ugovoru; obično se nalaze u zasebnom ugovoru o licenci ili u “README” (ili slično nazvanom) dokumentu. " +
						"Licenčni uvjeti i ograničenja uporabe treće osobe isključivo su nadležni za uporabu tih komponenti. Softverski proizvodi trećih osoba koje pruža ORBIS DATA " +
						"možda su podložni uvjetima ovog Ugovora ali obično se licenciraju od strane treće osobe prema vlastitim uvjetima. " +
						"Softverski proizvodi trećih osoba koje ORBIS DATA ne licencira podložni su isključivo uvjetima njihovih primjenjivih licenčnih ugovora.\n"+
				"\n"+
				"5. Usklađenost sa zakonom\n" +
						"KORISNIK kupnjom licence za Netis Mobile ili određeni programski modul koji je sastavni dio Netis Mobile, ima pravo na besplatnu usklađenost Netis Mobile sa zakonskim propisima u okviru koji određuje namjena (dokumentacija) programa, a ti propisi su važeći sa datumom kupovine licenci. " +
						"KORISNIK ima pravo tražiti raskid ugovora i vraćanje uplaćenog iznosa za kupljene licence u slučaju da VLASNIK ne uskladi Netis Mobile sa zakonskim propisima, ako su ti zakonski propisi  važeći sa datumom kupovine licenci, te ako ta neusklađenost u znatnoj mjeri utječe na funkcionalnost programa Netis Mobile.\n"+
				"\n"+
				"6. Podrška\n" +
						"KORISNIK ima pravo na podršku koju je dužan pružiti VLASNIK ili osobe koje su ovlaštene od strane VLASNIKA.  VLASNIK ili ovlaštene osobe imaju pravo na nadoknadu troškova za pružene usluge podrške KORISNIKU, a visina troškova određena je važećim cjenikom. " +
						"Za sve podatke koje VLASNIK ili ovlaštena osoba od strane VLASNIKA primi u sklopu podrške, može iste podatke upotrijebiti samo za poslovne svrhe tj. rješavanje problema u okviru tražene podrške i ne smije te podatke koristiti na način koji bi identificirao KORISNIKA.\n"+
				"\n"+
				"7. Pravo na ispravak grešaka u programskom kodu\n" +
						"Greška u programskom kodu je isključivo ponašanje programa Netis Mobile, koje je u suprotnosti s načinom rada koji je opisan u uputstvima za upotrebu Netis Mobile. " +
						"U slučaju otkrića greške u Netis Mobile, VLASNIK ju je dužan otkloniti te KORISNIKU omogućiti da ispravljeni modul instalira na svoju(e) radnu(e) stanicu(e) (mobiteli, tableti). " +
						"Otklanjanje grešaka se definira Ugovorom o osvježavanju, kojega KORISNIK može sklopiti s VLASNIKOM. " +
						"Prilikom kupovine VLASNIK se obavezuje da će sa KORISNIKOM sklopiti ugovor o osvježavanju na rok od 30 dana te da će u tom roku taj ugovor biti besplatan.\n"+
				"\n"+
				"8.Osvježavanje Netis Mobile\n" +
						"Osvježavanje je zamjena (nadogradnja) starih verzija izvršnih datoteka, podataka, ili izvornog koda Netis Mobile sustava s novijim verzijama, koje ga nadomještaju ili dopunjavaju. " +
						"Osvježene verzije sadrže zakonske promjene, poboljšanja, nova rješenja i ispravke grešaka u Netis Mobile. " +
						"Upotreba osvježene verzije Netis Mobile se smije upotrebljavati samo kao dio programskog sustava i ne smije se upotrebljavati odvojeno ili na drugom računalskom sustavu. " +
						"VLASNIK omogućava KORISNIKU da u roku od 30 (trideset) dana od prve kupovine licence vrši besplatno osvježavanje Netis Mobile. " +
						"Ako KORISNIK želi osvježavanje programa Netis Mobile nakon tog roka, mora sa VLASNIKOM sklopiti Ugovor o osvježavanju. \n"+
				"\n"+
				"9. Ograničeno jamstvo\n" +
						"VLASNIK jamči  da program Netis Mobile funkcionira na način koji je opisan u uputstvima za upotrebu koja su sastavni dio Netis Mobile. " +
						" U slučaju otkrića greške, u razdoblju od 30 dana, VLASNIK omogućava njeno otklanjanje kroz sustav besplatnog osvježavanja programa Netis Mobile. " +
						"VLASNIK ne odgovara i ne daje nikakva druga jamstva KORISNIKU, osim jamstva o upotrebi i/ili primjerenosti za određenu namjenu Netis Mobile, odnosno njegovog dijela ili modula.\n" +
				"\n"+
				"10. Bez odgovornosti za štetu\n" +
						"ORBIS DATA i njegovi dobavljači, te su-ugovorne strane, sukladno odredbama Zakona, isključuju svaku odgovornost za štetu" +
						"(nastalom poslovnom štetom, gubitkom dobiti, prekidom poslovanja, gubitkom poslovnih podataka i slično) nastalu s ili iz upotrebe Netis Mobile, " +
						"te za bilo kakvu drugu poslovnu, neposlovnu, neposrednu ili posrednu imovinsku ili neimovinsku štetu, koja može nastati KORISNIKU i/ili trećim osobama. " +
						"Cjelokupna odgovornost ORBIS DATA-e ograničena je s Pravom na povrat uplaćenog iznosa za kupljene licence.\n"+
				"\n"+
				"11. Nadležnost\n" +
						" U slučaju spora, iz i u vezi s ovim ugovorom, nadležan je sud u Varaždinu";

        // setText replaces any placeholder text from the layout; the string is set once per
        // creation and never changed afterwards.
        tvLicenca.setText(textLicence);
	}

}
