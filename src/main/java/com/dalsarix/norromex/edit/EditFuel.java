package com.dalsarix.norromex.edit;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import norromex.data.CarContract;

import com.dalsarix.norromex.MainActivity;
import com.dalsarix.norromex.R;
import com.dalsarix.norromex.list.ListFuel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.google.android.gms.ads.MobileAds;

/**
 * Edits one stored fuel record. It shows every car in the spinner, fills the form from the saved
 * row, and updates that row on save.
 */
public class EditFuel extends AppCompatActivity {


    public String[] carNames;//Сам список из наименовании авто
    public EditText startDateField;// поле начала
    public EditText meterReadingField;//поле пробега
    public EditText priceField;//поле цены
    public EditText notesField;//поле заметок
    public Spinner carNameSpinner;//Спинер звтовыбора

    /**
     * Car row ids in cursor order, so spinner position i holds the id of the car named
     * carNames[i]. The record's car is found, and saved, by this id, not by its name.
     */
    public int[] carRowIds;


    /**
     * Starts at the current date, not the loaded one, so the date picker opens on today until a
     * date is chosen.
     */
    public Calendar selectedDate; // для выбора даты!


    /**
     * Text id of the record being edited. It is appended to the table URI for both the query and
     * the update.
     */
    public String recordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fuel);
        /* Устанавливаем показ рекламы */
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        /* Включаем показ рекламы*/
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) this.findViewById(R.id.ManAdViewADMob);
        mAdView.loadAd(adRequest);

        getSupportActionBar().setHomeButtonEnabled(true);//Включаем интерактивную кнопку
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Показываем кнопку «вверх»
        getSupportActionBar().setIcon(R.drawable.ic_car_icon);//Устанавливаю иконку

        Intent intent = getIntent();// получаю Интент с данными о выбранной записи
        // The record id is expected under this exact key. A missing extra leaves recordId null.
        recordId = intent.getStringExtra("android.intent.extra.alarm.MESSAGE");// получаем данные id

        // Закрываем клавиатуру
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        startDateField = (EditText) findViewById(R.id.etStart_date);// поле начала
        meterReadingField = (EditText) findViewById(R.id.etmeter_reading);//поле пробега
        priceField = (EditText) findViewById(R.id.etPrice);//поле цены
        notesField = (EditText) findViewById(R.id.etNotes);//поле заметок

        //СОХРАНИЕМ НАЗВАНИЕ + Содание спинера НАЗВАНИЕАВТОМОБИЛЕЙ из базы данных
        String[] projection = {"_id", "car_Name"};
        // 2.Делаем запрос на получения списка из базы данных
        Cursor spL_cursor = getContentResolver().query(CarContract.CarTable.TABLE_URI, projection, null, null, null);
        // One slot per row, sized before the loop, so index cannot exceed the array length.
        carNames = new String[spL_cursor.getCount()];//Массив имен
        carRowIds = new int[carNames.length];
        try {
            int idColumnIndex = spL_cursor.getColumnIndex("_id");//Берем ID индекс
            int carNameColumnIndex = spL_cursor.getColumnIndex("car_Name");//Берем индекс с карнеймом
            int index = 0;

            while (spL_cursor.moveToNext()) {// Бегаем по курсору и собираем данные
                int currentID = spL_cursor.getInt(idColumnIndex);
                String currentCarName = spL_cursor.getString(carNameColumnIndex);

                carRowIds[index] = currentID;

                // Cursor order becomes spinner order, so spinner position i is carNames[i].
                carNames[index] = currentCarName;//Заносим в наш массив категорий собранные в курсоре данные
                index++;
            }
        } finally {
            spL_cursor.close();
        }

        carNameSpinner = (Spinner) findViewById(R.id.spCarName);
        // По сути переделка нашего массива лейблов в to specific categories.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, carNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// Стандартный лейаут из андроида для вывода данных в спинере
        carNameSpinner.setAdapter(spinnerArrayAdapter);


        String[] projectionEdit = {"_id", "car_id", "start_date", "meter_reading", "prices", "notes"};

        //Делаем запрос
        Uri uri = CarContract.FuelConsumpTable.TABLE_URI;
        // eсли я провожу смену записи то мне нужно старую запись перезаписать.
        uri = Uri.withAppendedPath(uri, recordId); // ! Укакываю что требует данные на основе одно записи.
        // The URI points at one record, so at most one row is normally read. An empty result
        // leaves the fields blank and the spinner on its first entry.
        Cursor cursor =  getContentResolver().query(uri, projectionEdit, null,null, null);
        //Перебираем курсор
        try {
            int car_carIdColumn = cursor.getColumnIndex("car_id");
            int car_startDateColumn = cursor.getColumnIndex("start_date");
            int car_meterReadingColumn = cursor.getColumnIndex("meter_reading");
            int car_priceColumn = cursor.getColumnIndex("prices");
            int car_notesColumn = cursor.getColumnIndex("notes");

            while (cursor.moveToNext()){
                // car_id arrives as text and is parsed. A non-numeric value throws
                // NumberFormatException.
                int currentcar_carId = Integer.parseInt(cursor.getString(car_carIdColumn));
                String currentStartDate = cursor.getString(car_startDateColumn);
                String currentMeterReading = cursor.getString(car_meterReadingColumn);
                String currentPrice = cursor.getString(car_priceColumn);
                String currentNotes = cursor.getString(car_notesColumn);

                startDateField.setText(currentStartDate);
                meterReadingField.setText(currentMeterReading);
                priceField.setText(currentPrice);
                notesField.setText(currentNotes);

                // Ставим в спинер позицию авто с этим номером (id)
                // When the car_id has no matching car, no position matches it, and the current
                // selection is kept.
                for(int i = 0; i < carNameSpinner.getCount(); i++) {
                    if(carRowIds[i] == currentcar_carId){
                        carNameSpinner.setSelection(i);
                        break;
                    }
                }
            }

        } finally {
            cursor.close();
        }



// ------------------ Выбор календаря при нажатии на пунтк дата------------------------------------

        selectedDate = Calendar.getInstance();// Создаем экземпляр класса календарь

        startDateField = (EditText) findViewById(R.id.etStart_date);//Наше поле даты.

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // задаем дату, которую вернет нам календарь
                selectedDate.set(Calendar.YEAR, year);
                // Both DatePicker and Calendar.MONTH count months from zero, so the value passes
                // through unchanged.
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();//Вызываем обновление желаемого поля!
            }

        };

        startDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // создаем диалог
                // указываем слушателя, текущую дату и запускаем
                new DatePickerDialog(EditFuel.this, dateSetListener, selectedDate.get(Calendar.YEAR),
                        selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }




    //----------------Пункты ВЕРХНЕГО МЕНЮ----------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu,menu);
        menuInflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    //F-Я оперед. по пунктам ВЕРХНЕГО Меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.item_Privacy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.studio.example/privacy_policy.html"));
                break; // Программи Полис
            case R.id.itHome:
                intent = new Intent(this, MainActivity.class);
                break; // На главную
            case R.id.itreturn:
                intent = new Intent(this, ListFuel.class);
                break;
            // Other items, the Up button among them, are handled by the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }



    /**
     * метод для записи в Базу Данных
     * * @param view
     */
    public void onEditSave(View view) {
        // условие для проверки правельности
        if(startDateField.getText().toString().matches("")){// если пустое поле startDateField
            // Only an empty start date blocks saving, since matches("") matches nothing else. The
            // remaining fields are stored as typed, even when empty.
            startDateField.setError("Enter start date");
            return;
        }
        // Собираем всю нужную информацию с Полей
        carNameSpinner = (Spinner) findViewById(R.id.spCarName);
        startDateField = (EditText) findViewById(R.id.etStart_date);
        meterReadingField = (EditText) findViewById(R.id.etmeter_reading);
        priceField = (EditText) findViewById(R.id.etPrice);
        notesField = (EditText) findViewById(R.id.etNotes);

        // An empty spinner, as when every car was deleted, has no car to save the record under.
        if (carNameSpinner.getSelectedItem() == null) {
            Toast.makeText(this, R.string.stErrornoCar, Toast.LENGTH_LONG).show();
            return;
        }
        int carId = carRowIds[carNameSpinner.getSelectedItemPosition()];
        String carStartDateS = startDateField.getText().toString();
        String carMeterReadindS = meterReadingField.getText().toString();
        String carPriceS = priceField.getText().toString();
        String carNotesS = notesField.getText().toString();
        // записываем все в мапу для дальнейшей заливки в Базу
        ContentValues contentValues = new ContentValues();

        // Boxing to Integer makes put store car_id as an integer value.
        contentValues.put("car_id", carId);
        contentValues.put("start_date", carStartDateS);
        contentValues.put("meter_reading", carMeterReadindS);//Пробег- пока сохранаяем таким
        contentValues.put("prices", carPriceS);//цена - пока сохраняем таким;
        contentValues.put("notes", carNotesS);// - пока сохраняем таким;

        // Same URI shape as the load query, so the loaded record is the one updated. The list
        // screen opens only after update returns.
        Uri uri = Uri.withAppendedPath(CarContract.FuelConsumpTable.TABLE_URI, recordId);
        this.getContentResolver().update(uri, contentValues, null,null);
        startActivity(new Intent(this, ListFuel.class));

    }

    /**
     * Метод Апдейт для поля Дата
     */
    public final void updateDateField() {
        // Locale.US gives ASCII digits regardless of device settings. Day 5, month index 2 becomes
        // "05/03/" and then the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        startDateField.setText(sdf.format(selectedDate.getTime()));
    }

}
