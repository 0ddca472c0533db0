/*
 * Shows the local specifikacija rows of one product type whose ulaz_izlaz_obrada is 'IT', filtered
 * by a FilterItem passed in the arguments, and lets the user open a row, filter or search the
 * list, change the sort, or create a new row. onAttach binds the host activity as listener,
 * onCreate reads the filter, onViewCreated wires the list and buttons, starts a sync service and
 * does the first load, and onResume reloads. provjeriOtvoreneIzlaze builds the SQL from the filter
 * and sort, fills the adapter and restores the scroll position. kreiranjeNovogIzlaza inserts a row
 * with the next id and a random GUID. WorkContext.WorkSelectedGuid decides which row a reload
 * scrolls to.
 */
package hr.talronor.warehouse.pilana.ui

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.SearchView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.SyncIntentService
import hr.talronor.warehouse.SyncMessageHandler
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.FragmentTrupciIzlazListBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.parameters.ParameterUtils
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija
import hr.talronor.warehouse.pilana.data.RazrezTrupacaArrayAdapter
import hr.talronor.warehouse.utils.funkcije
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.math.max

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the {[TrupciIzlazListFragment.OnIzlazSelectedListener]}
 * interface.
 */
class TrupciIzlazListFragment : Fragment(),
    SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
    SyncMessageHandler.AppReceiver {

    /**
     * Assigned in onCreateView, so provjeriOtvoreneIzlaze and every other use of the binding must
     * run only after the view exists.
     */
    private lateinit var binding: FragmentTrupciIzlazListBinding

    /**
     * Read from the arguments in onCreate; its fields decide which conditions
     * provjeriOtvoreneIzlaze adds to the WHERE clause.
     */
    private lateinit var filterItem: FilterItem

    /**
     * Both listeners come from the host context in onAttach, which throws if the host does not
     * implement them.
     */
    private var onIzlazSelectedListener: OnIzlazSelectedListener? = null
    private var onRefreshListener: OnRefreshListener? = null

    /**
     * Lazy, so it is first built when the view is set up and the context is attached; it starts
     * empty and is refilled by setItems on every reload.
     */
    private val adapter: RazrezTrupacaArrayAdapter by lazy {
        RazrezTrupacaArrayAdapter(
            requireContext(),
            R.layout.pilana_spec_razrez_row,
            emptyList()
        )
    }

    /**
     * 1 sorts by date ascending and 2 descending; the choice is persisted under "sortTrupacIzlaz"
     * and restored in onViewCreated.
     */
    private var sortDokument = 1

    /**
     * Set by kreiranjeNovogIzlaza from the chosen event and written as spec_indikator; if the
     * event code is not found, the previous value stays.
     */
    private var indikatorSearch = "B"  // B-Prodaja, C-Usluga

    /**
     * Product type used in the list query, in the next-id query, in new rows, and passed to the
     * selection listener.
     */
    private var tipProizvoda = "TI"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must come from newInstance; without them requireArguments throws, and a
        // missing key fails the non-null cast.
        filterItem = requireArguments().getSerializable(FILTER_ITEM) as FilterItem
        // A null or empty event list falls back to "ITF".
        if (filterItem.dogadjaji.isNullOrEmpty()) filterItem.dogadjaji = "ITF"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = FragmentTrupciIzlazListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        val prefs = requireActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE)
        // Default 1 gives ascending order when no sort was saved yet.
        sortDokument = prefs.getInt("sortTrupacIzlaz", 1)

        // Passes the clicked row's GUID and the product type to the host; a null item gives a null
        // GUID.
        binding.listSpecifikacije.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onIzlazSelectedListener?.onIzlazSelected(
                    adapter.getItem(position)?.getGUID_spec(),
                    tipProizvoda
                )
            }
        binding.listSpecifikacije.setAdapter(adapter)

        binding.fab.setOnClickListener { pripremaIzradeNovogIzlaza() }
        binding.fabfilter.setOnClickListener { pozoviFilerDialog() }

        // The sync service is started each time the view is created, not only once per fragment.
        startSyncToNetis()

        // krajListe false, so the list keeps the selected GUID or the previous scroll position
        // instead of jumping to the end.
        provjeriOtvoreneIzlaze(false)
    }

    override fun onResume() {
        super.onResume()
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard left open by the search field or a dialog.
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        // Reloading on resume picks up rows added or changed while another screen was shown.
        provjeriOtvoreneIzlaze(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_razrez_trupaca_list, menu)

        val item = menu.findItem(R.id.menu_item_search)

        val searchView = item.actionView as SearchView
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // If the searchable info cannot be set, the error is shown as a toast and the query and
        // suggestion listeners are not registered.
        try {
            searchView.setSearchableInfo(
                searchManager.getSearchableInfo(requireActivity().componentName)
            )
            searchView.setOnQueryTextListener(this)
            searchView.setOnSuggestionListener(this)
        } catch (e: Exception) {
            funkcije.showToast(requireContext(), e.toString(), true)
        }
        // Keeps the search field expanded instead of showing only an icon.
        searchView.isIconifiedByDefault = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails at once unless the host implements both interfaces.
        onIzlazSelectedListener = context as? OnIzlazSelectedListener
            ?: throw IllegalStateException("Must implement onIzlazSelectedListener")
        onRefreshListener = context as? OnRefreshListener
            ?: throw IllegalStateException("Must implement onRefreshListener")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }

            // "18.entry" opens settings for the defaults used when creating a row; "18" below
            // opens the list filter settings.
            R.id.action_entrysettings -> {
                val i = Intent(requireContext(), FilterSettingsActivity::class.java)
                i.putExtra("filterIZVOR", "18.entry")
                startActivity(i)
                true
            }

            R.id.action_filtersettings -> {
                val i = Intent(requireContext(), FilterSettingsActivity::class.java)
                i.putExtra("filterIZVOR", "18")
                startActivity(i)
                true
            }

            R.id.mnu_izd_sort1 -> {
                // Only a real change of sort is saved and triggers a reload; choosing the current
                // sort does nothing.
                if (sortDokument == 2) {
                    sortDokument = 1
                    requireActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE)
                        .edit().putInt("sortTrupacIzlaz", 1).apply()
                    provjeriOtvoreneIzlaze(false)
                }
                true
            }

            R.id.mnu_izd_sort2 -> {
                if (sortDokument == 1) {
                    sortDokument = 2
                    requireActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE)
                        .edit().putInt("sortTrupacIzlaz", 2).apply()
                    provjeriOtvoreneIzlaze(false)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens the filter dialog in list mode; any dialog tagged "filterdialog" is removed first so
     * only one is shown, and the back stack entry lets Back close it.
     */
    private fun pozoviFilerDialog() {
        val filterDFragm = FilterDialogFragment()

        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", "18")
        filterDFragm.arguments = bundle

        val fragmentTransaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        val prev: Fragment? =
            requireActivity().supportFragmentManager.findFragmentByTag("filterdialog")
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        fragmentTransaction.addToBackStack(null)
        filterDFragm.show(fragmentTransaction, "filterdialog")

        // Clearing the selected GUID makes the next reload keep the old scroll offset instead of
        // jumping to a row.
        WorkContext.WorkSelectedGuid = ""
    }

    /**
     * krajListe true scrolls to the last row after loading, otherwise the selected GUID or the
     * earlier position is restored; position and offset are captured before the adapter changes.
     */
    fun provjeriOtvoreneIzlaze(krajListe: Boolean) {
        val firstItemPosition = binding.listSpecifikacije.firstVisiblePosition
        val firstItem: View? = binding.listSpecifikacije.getChildAt(0)
        // Pixel offset of the first visible row below the padding, clamped at 0; a row with top 12
        // and padding 8 gives 4, a row partly scrolled off gives 0.
        val topoffset = if (firstItem != null) {
            max(0, firstItem.top - binding.listSpecifikacije.paddingTop)
        } else 0

        val spisak = ArrayList<PilanaSpecifikacija>()

        when {
            (filterItem.isOtvoreniDokumenti && !filterItem.isZatvoreniDokumenti) -> {
            }

            (!filterItem.isOtvoreniDokumenti && filterItem.isZatvoreniDokumenti) -> {
            }

            (!filterItem.isOtvoreniDokumenti && !filterItem.isZatvoreniDokumenti) -> {
            }

            (filterItem.isOtvoreniDokumenti && filterItem.isZatvoreniDokumenti) -> {
            }
        }

        // Conditions are appended one by one, each only when the filter field is set (above 0 or
        // non-empty).
        var filterSTATUS = " WHERE A.tip = '$tipProizvoda' "

        if (filterItem.poduzece > 0) {
            filterSTATUS += " AND A.spec_poduzece=" + filterItem.poduzece + " "
        }

        if (filterItem.oJedinica > 0) {
            filterSTATUS += " AND A.spec_org_jedinica=" + filterItem.oJedinica + " "
        }

        if (!filterItem.odDatuma.isNullOrEmpty()) {
            filterSTATUS += " AND A.spec_datum>='" + filterItem.odDatuma + "' "
        }

        if (!filterItem.partnerTrazi.isNullOrEmpty()) {
            // Apostrophes are doubled so a name such as O'Neil becomes O''Neil inside the quotes;
            // the % on both sides matches the text anywhere in the name.
            filterSTATUS += " AND A.spec_partner_naziv LIKE '%" + filterItem.partnerTrazi.orEmpty().replace("'", "''") + "%'"
        }

        filterSTATUS += " AND ulaz_izlaz_obrada='IT'"

        // id breaks ties between rows with the same date, in the same direction as the date.
        val orderby = if (sortDokument == 2)
            " ORDER BY A.spec_datum DESC, A.id DESC"
        else
            " ORDER BY A.spec_datum, A.id"

        val dbHelper = DatabaseHelper(requireContext())
        try {
            android.util.Log.e("UPIT", "SELECT A.* FROM specifikacija A ${filterSTATUS}${orderby}")

            val cursor =
                dbHelper.VratiPodatkeRaw("SELECT A.* FROM specifikacija A ${filterSTATUS}${orderby}")
            // A null or empty cursor leaves spisak empty, and the adapter is still cleared by
            // setItems.
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Each row has its own try, so a row with a missing column or an unparsable
                    // warehouse is skipped and the rest still load.
                    try {
                        val skladiste =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_skladiste"))

                        val autoIZLSpec = PilanaSpecifikacija()
                        autoIZLSpec.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        autoIZLSpec.kljuc =
                            cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"))
                        autoIZLSpec.datum =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"))
                        autoIZLSpec.smjena =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_smjena"))
                        autoIZLSpec.pozicija =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"))
                        autoIZLSpec.setGUID_spec(
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID")))
                        autoIZLSpec.specString =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_string"))
                        autoIZLSpec.setDogadjaj(
                            cursor.getString(cursor.getColumnIndexOrThrow("dogadaj")))
                        // spec_skladiste is read as text: "12" becomes 12, empty becomes 0, and
                        // non-numeric text throws, which skips the row.
                        autoIZLSpec.skladiste = if (skladiste.isNotEmpty()) skladiste.toInt() else 0
                        autoIZLSpec.partnerSifra =
                            cursor.getInt(cursor.getColumnIndexOrThrow("spec_partner_kljuc"))
                        autoIZLSpec.partnerNaziv =
                            cursor.getString(cursor.getColumnIndexOrThrow("spec_partner_naziv"))
                        autoIZLSpec.operacija =
                            cursor.getString(cursor.getColumnIndexOrThrow("operacija"))

                        spisak.add(autoIZLSpec)

                    } catch (e: Exception) {
                        val greska: String? = e.message
                    }
                }
            }
            cursor?.close()

            adapter.setItems(spisak)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
        } finally {
            // The helper is closed whether the query succeeded or not.
            dbHelper.close()
        }

        try {
            // Priority is end of list first, then the selected GUID, then the remembered position.
            if (krajListe) {
                scrollListViewToPosition(adapter.count - 1)
            } else {
                if (!WorkContext.WorkSelectedGuid.isNullOrEmpty()) {
                    // GUIDs are compared case-insensitively; the first match scrolls and returns
                    // from the whole method.
                    spisak.forEachIndexed { index, specifikacija ->
                        if (specifikacija.getGUID_spec().equals(
                                WorkContext.WorkSelectedGuid,
                                ignoreCase = true
                            )
                        ) {
                            scrollListViewToPosition(index)
                            return
                        }
                    }
                } else if (firstItemPosition > -1) {
                    // Restores the row and pixel offset captured before the reload, so refreshing
                    // does not move the visible list.
                    binding.listSpecifikacije.setSelectionFromTop(firstItemPosition, topoffset)
                }
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Saves the current company and unit filter as per-user defaults under "18.entry", then opens
     * the filter dialog in entry mode to collect data for a new row.
     */
    private fun pripremaIzradeNovogIzlaza() {
        // default filter fields
        if (filterItem.poduzece > 0) {
            val paramUtils = ParameterUtils(requireContext())
            paramUtils.saveParametar(
                "filter_default_poduzece",
                "18.entry",
                filterItem.poduzece.toString(),
                WorkContext.workKorisnik.sifra
            )
        }
        if (filterItem.oJedinica > 0) {
            val paramUtils = ParameterUtils(requireContext())
            paramUtils.saveParametar(
                "filter_default_ojedinica",
                "18.entry",
                filterItem.oJedinica.toString(),
                WorkContext.workKorisnik.sifra
            )
        }

        val filterDFragm = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putString("filterIZVOR", "18.entry")
        bundle.putBoolean("filterKaoEntry", true)
        filterDFragm.arguments = bundle

        val fragmentTransaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        val prev: Fragment? =
            requireActivity().supportFragmentManager.findFragmentByTag("filterdialog")
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        fragmentTransaction.addToBackStack(null)
        filterDFragm.show(fragmentTransaction, "filterdialog")
    }

    /**
     * Returns false when no event is chosen, when no indicator can be derived, or when the insert
     * throws; otherwise true. The list is reloaded in every case past the first two checks.
     */
    fun kreiranjeNovogIzlaza(entryData: FilterItem): Boolean {
        var res = true

        // dogadjaji must not be null here, or the !! throws.
        var dogadaj = entryData.dogadjaji!!
        if (dogadaj.length <= 0) dogadaj = ""

        // Event codes are loaded on demand when the shared map is still empty.
        if (OstaleSifreContent.DOGADJAJI.isEmpty()) OstaleSifreContent.setContext(requireContext())
        // The service check runs before the sale check, so an event matching both gets "C"; a
        // match with neither gives "" and is rejected below.
        OstaleSifreContent.DOGADJAJI.values.find { it.sifra == dogadaj }?.let {
            indikatorSearch = when {
                with(TrupacIzlazVirtualniFragment) { it.dodatno.indikatorDogadajaUsluge() } -> "C"
                with(TrupacIzlazVirtualniFragment) { it.dodatno.indikatorDogadajaProdaja() } -> "B"
                else -> ""
            }
        }

        if (dogadaj.isEmpty()) {
            funkcije.showToast("Odaberi događaj!", requireContext())
            return false
        }
        if (indikatorSearch == "") {
            funkcije.showToast("Pogrešan indikator događaja: " + indikatorSearch, requireContext())
            return false
        }

        val dbHelper = DatabaseHelper(requireContext())
        try {
            // An empty or missing date falls back to the current time in "yyyy-MM-dd HH:mm"
            // format.
            val datum = entryData.odDatuma?.takeIf { it.isNotEmpty() } ?: dateTimeFormat.format(Date())

            var indikator = 1
            // id+0 forces numeric comparison of ids stored as text; with a maximum of 41 the new
            // id is 42, and with no rows MAX gives NULL, read as 0, so the first id is 1.
            val query = "SELECT MAX(id+0) AS max_id FROM specifikacija WHERE tip = '$tipProizvoda'"

            val cursor = dbHelper.VratiPodatkeRaw(query)
            if (cursor != null) {
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    indikator = cursor.getInt(cursor.getColumnIndexOrThrow("max_id")) + 1
                }
                cursor.close()
            }

            // Column names and values are paired by position, 19 each, so both arrays must change
            // together; company and unit come from the funkcije globals, not from entryData, and
            // the server key and status start at "0".
            dbHelper.ZapisiPodatke(
                "specifikacija",
                arrayOf(
                    "id", "tip", "dogadaj",
                    "spec_GUID",
                    "spec_datum", "spec_partner_kljuc", "spec_partner_naziv",
                    "spec_poduzece", "spec_org_jedinica", "spec_kljuc_server",
                    "spec_string", "ulaz_izlaz_obrada", "spec_korisnik",
                    "statusSpec", "spec_indikator", // B-Prodaja, C-Usluga
                    "spec_pozicija", "spec_smjena", "spec_skladiste",
                    "operacija"
                ),
                arrayOf(
                    indikator.toString(), tipProizvoda, dogadaj,
                    UUID.randomUUID().toString(),
                    datum, entryData.partner.toString(), entryData.partnerNoviNaziv,
                    funkcije.pubPoduzece.toString(), funkcije.pubOJ.toString(), "0",
                    "", "IT", funkcije.pubKorisnik,
                    "0", indikatorSearch,
                    entryData.pozicija, entryData.smjena, entryData.ulazSkladiste,
                    entryData.operacija
                )
            )

        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
            res = false
        } finally {
            dbHelper.close()
        }

        // Clearing the selection and reloading keeps the current scroll position after an insert.
        WorkContext.WorkSelectedGuid = ""
        provjeriOtvoreneIzlaze(false)

        return res
    }

    /**
     * Starts SyncIntentService with a Messenger over this fragment's handler; replies arrive in
     * onReceiveResult.
     */
    private fun startSyncToNetis() {
        // sync poziv
        val intentSynk = Intent(requireContext(), SyncIntentService::class.java)
        val messageHandler = SyncMessageHandler(this)
        val messenger = Messenger(messageHandler)
        intentSynk.putExtra("handler", messenger)
        intentSynk.action = "hr.talronor.warehouse.action.TRUIZLAZSYNC"
        requireActivity().startService(intentSynk)
    }

    /**
     * Posting defers the scroll until the list has laid out the new adapter contents.
     */
    private fun scrollListViewToPosition(position: Int) {
        binding.listSpecifikacije.post {
            binding.listSpecifikacije.setSelection(position)
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Filters the loaded rows through the adapter's Filter without querying the database;
        // false lets the SearchView keep its default handling.
        adapter.filter.filter(newText)
        return false
    }

    override fun onReceiveResult(message: Message) {
        // The result is shown only while the fragment still has a context, so a reply after
        // detaching is dropped silently.
        context?.let { Toast.makeText(it, message.obj.toString(), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Submit and suggestion events are not consumed, leaving the default behaviour.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false
    override fun onSuggestionClick(position: Int): Boolean = false
    override fun onSuggestionSelect(position: Int): Boolean = false

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Supplies the default date for new rows in kreiranjeNovogIzlaza.
         */
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        private const val FILTER_ITEM = "filter_item"

        /**
         * Stores the filter in the arguments so it survives the fragment being recreated and is
         * read back in onCreate.
         */
        fun newInstance(filterItem: FilterItem): TrupciIzlazListFragment {
            val fragment = TrupciIzlazListFragment()
            val args = Bundle()
            args.putSerializable(FILTER_ITEM, filterItem)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the GUID of the clicked row (null if none) and the product type.
     */
    interface OnIzlazSelectedListener {
        fun onIzlazSelected(item: String?, tipproizvoda: String?)
    }

    interface OnRefreshListener {
        fun onRefreshList()
    }
}
