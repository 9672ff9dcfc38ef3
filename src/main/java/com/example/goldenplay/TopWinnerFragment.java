package com.example.goldenplay;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class TopWinnerFragment extends Fragment {

    private RecyclerView winnersRecyclerView;
    private WinnersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_winner, container, false);

        // Initialize RecyclerView
        winnersRecyclerView = view.findViewById(R.id.winnersRecyclerView);
        winnersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Generate 30 random winners
        List<WinnerData> winners = generateRandomWinners();

        // Create and set adapter
        adapter = new WinnersAdapter(winners);
        winnersRecyclerView.setAdapter(adapter);

        return view;
    }

    private List<WinnerData> generateRandomWinners() {
        List<WinnerData> winners = new ArrayList<>();

        // Names database - full names first
        String[] names = {
                "Aarav Kumar", "Advait Sharma", "Arjun Patel", "Arnav Singh", "Atharv Verma", "Dhruv Malhotra", "Ishaan Reddy", "Kabir Gupta",
                "Reyansh Shah", "Vihaan Mehra", "Aditya Jain", "Ayaan Khan", "Vivaan Rao", "Shaurya Bose", "Sai Nair", "Krishna Das",
                "Darsh Pillai", "Rohan Mishra", "Rudra Pandey", "Shivansh Agarwal", "Aarush Sinha", "Pranav Chauhan", "Vedant Yadav", "Yuvraj Thakur",
                "Ranbir Kapoor", "Harshit Saxena", "Krish Joshi", "Ansh Tiwari", "Advay Dubey", "Veer Rajput", "Virat Kohli", "Aayan Deshmukh",
                "Laksh Bhatt", "Tanish Kulkarni", "Anirudh Shah", "Devesh Shukla", "Ayush Tripathi", "Parth Chawla", "Raghav Bansal", "Hriday Mittal",
                "Naksh Goyal", "Aaryan Chopra", "Kian Mehrotra", "Aakash Singh", "Mohit Kumar", "Siddharth Verma", "Vansh Garg", "Rishaan Ahluwalia",
                "Divyansh Sethi", "Tejas Iyer", "Nikhil Menon", "Aryan Nambiar", "Karthik Reddy", "Pranay Rao", "Shreyas Krishnan", "Aadi Suresh",
                "Ayan Shetty", "Samar Hegde", "Aaric Bhat", "Vihan Kamath", "Aaryav Pai", "Anay Naik", "Dhyan Prabhu", "Vivek Jain",
                "Harsh Agrawal", "Rishi Banerjee", "Aarush Chatterjee", "Omkaar Ghosh", "Akarsh Mukherjee", "Devansh Bose", "Gaurav Sen", "Hitesh Roy",
                "Ishan Dutta", "Jayesh Ganguly", "Keshav Das", "Lokesh Sarkar", "Mayank Chakraborty", "Naman Saha", "Piyush Bhowmick", "Rahul Majumdar",
                "Sahil Biswas", "Tarun Guha", "Ujjwal Sengupta", "Varun Mitra", "Yash Paul", "Abhishek Varma", "Chirag Pandey", "Deepak Mishra",
                "Eshan Tiwari", "Farhan Khan", "Gautam Patel", "Himanshu Sharma", "Irfan Ali", "Jatin Singh", "Karan Rathore", "Lalit Yadav",
                "Manish Kumar", "Naveen Rajput", "Omkar Chauhan", "Pankaj Thakur", "Qasim Sheikh", "Rajat Mehra", "Sameer Kapoor", "Tarun Malhotra",
                "Uday Sinha", "Vikram Reddy", "Wasim Ahmad", "Yuvaan Shah", "Zain Abbas", "Ajay Kumar", "Bharat Singh", "Chetan Verma",
                "Dinesh Patel", "Eshaan Gupta", "Faiz Khan", "Gaurang Joshi", "Hardik Nair", "Ishwar Das", "Jagdish Pillai", "Kartik Mishra",
                "Laxman Pandey", "Manoj Agarwal", "Nilesh Sinha", "Ojas Chauhan", "Pramod Yadav", "Rajeev Thakur", "Sandeep Kapoor",
                "Aanya Kapoor", "Avni Desai", "Diya Mehta", "Isha Joshi", "Kiara Nair", "Mira Choudhury", "Prisha Roy", "Riya Iyer",
                "Saanvi Bhat", "Zara Khan", "Ananya Sharma", "Aadhya Patel", "Myra Singh", "Navya Verma", "Anika Malhotra", "Siya Reddy",
                "Shanaya Gupta", "Pihu Shah", "Aaradhya Mehra", "Vanya Jain", "Nitya Rao", "Ishika Bose", "Anvi Das", "Rashi Pillai",
                "Tara Mishra", "Kavya Pandey", "Aditi Agarwal", "Pari Sinha", "Khushi Chauhan", "Naina Yadav", "Aadya Thakur", "Amaira Saxena",
                "Drishti Tiwari", "Kashvi Dubey", "Manvi Rajput", "Samaira Deshmukh", "Ahana Bhatt", "Charvi Kulkarni", "Divya Shukla", "Eshani Tripathi",
                "Hiya Chawla", "Inaya Bansal", "Janvi Mittal", "Kimaya Goyal", "Larisa Chopra", "Mishka Mehrotra", "Nandini Singh", "Oviya Kumar",
                "Palak Verma", "Riddhi Garg", "Saisha Ahluwalia", "Tanvi Sethi", "Urvi Iyer", "Veda Menon", "Wisha Nambiar", "Yashika Reddy",
                "Zoya Rao", "Aarohi Krishnan", "Bhavya Suresh", "Charu Shetty", "Devika Hegde", "Esha Bhat", "Falak Kamath", "Gargi Pai",
                "Hiral Naik", "Ishita Prabhu", "Jiya Jain", "Khyati Agrawal", "Lavanya Banerjee", "Meera Chatterjee", "Neha Ghosh", "Oorja Mukherjee",
                "Prachi Bose", "Radhika Sen", "Shreya Roy", "Tanisha Dutta", "Urvashi Ganguly", "Varsha Das", "Yamini Sarkar", "Aarushi Chakraborty",
                "Bhumi Saha", "Chaitali Bhowmick", "Diksha Majumdar", "Ekta Biswas", "Falguni Guha", "Gauri Sengupta", "Hema Mitra", "Indira Paul",
                "Jaya Varma", "Kalpana Pandey", "Lata Mishra", "Madhuri Tiwari", "Nisha Khan", "Ojaswini Patel", "Poonam Sharma", "Queenie Ali",
                "Rekha Singh", "Sarita Rathore", "Tanya Yadav", "Uma Rajput", "Vidya Chauhan", "Warda Thakur", "Yashoda Mehra", "Zainab Kapoor",
                "Alka Malhotra", "Bindu Sinha", "Chandni Reddy", "Deepa Shah", "Erica Gupta", "Farida Nair", "Gitanjali Das", "Heena Pillai",
                "Ira Mishra", "Jasmine Pandey", "Komal Agarwal", "Laxmi Sinha", "Mamta Chauhan", "Neelam Yadav", "Osha Thakur", "Preeti Kapoor",
                "Raani Joshi", "Sunita Verma", "Tripti Patel", "Upasana Sharma", "Vaishali Singh",
                // First names only
                "Aarav", "Aanya", "Vihaan", "Diya", "Arjun", "Ishita", "Advait", "Meera",
                "Kabir", "Ananya", "Rohan", "Saanvi", "Karan", "Nisha", "Aayush", "Riya",
                "Shaurya", "Kritika", "Aditya", "Tanvi", "Harsh", "Sneha", "Dev", "Pooja",
                "Yash", "Kavya", "Aryan", "Aarti", "Aman", "Shruti", "Mohit", "Priya",
                "Raj", "Neha", "Aniket", "Simran", "Rahul", "Sakshi", "Rohit", "Shreya",
                "Chirag", "Isha", "Kunal", "Nidhi", "Sagar", "Reena", "Abhishek", "Aishwarya",
                "Nikhil", "Tanu", "Deepak", "Rachita", "Prateek", "Mansi", "Amanpreet", "Gauri",
                "Hitesh", "Charvi", "Vikas", "Rupal", "Sunny", "Mitali", "Anmol", "Supriya",
                "Rajat", "Payal", "Sandeep", "Neelam", "Arnav", "Urvashi", "Vineet", "Sonam",
                "Gaurav", "Manisha", "Tushar", "Komal", "Pankaj", "Preeti", "Tarun", "Jyoti",
                "Bhavesh", "Roshni", "Naveen", "Divya", "Keshav", "Amrita", "Lalit", "Monika",
                "Suraj", "Anjali", "Yuvraj", "Nikita", "Rajesh", "Poonam", "Manoj", "Vandana",
                "Amit", "Shalini", "Harish", "Kriti", "Deepesh", "Renu", "Saurabh", "Taniya",
                "Manav", "Chhavi", "Nitin", "Ishleen", "Rakesh", "Rachna", "Vipul", "Kajal",
                "Jatin", "Ritu", "Hardik", "Rupa", "Nishant", "Aarohi", "Chetan", "Prachi",
                "Vicky", "Radhika", "Parth", "Snehal", "Sahil", "Anusha", "Abhay", "Bhavya",
                "Deepanshu", "Muskan", "Tejas", "Sakina", "Devansh", "Kritisha", "Sameer", "Mahima",
                "Rituraj", "Ira", "Akash", "Ayesha", "Ayushman", "Siya", "Omkar", "Ishani",
                "Ritesh", "Juhi", "Parveen", "Simi", "Danish", "Avantika", "Alok", "Garima",
                "Prakash", "Hema", "Ravi", "Madhuri", "Naresh", "Bhavana", "Sushant", "Deeksha",
                "Abhinav", "Trisha", "Jitendra", "Kiran", "Mukesh", "Lavanya", "Anup", "Deepali",
                "Ujjwal", "Padmini", "Sidharth", "Aakriti", "Ranjan", "Aayushi", "Girish", "Kavitha",
                "Karthik", "Swati", "Harendra", "Esha", "Pranay", "Roshika", "Vivek", "Chandni",
                "Anurag", "Ritika", "Nilesh", "Sakshi", "Pravin", "Neel", "Keshar", "Alisha",
                "Deependra", "Tanisha", "Mohan", "Payal", "Arvind", "Natasha", "Jay", "Isha",
                "Samar", "Nupur", "Raghav", "Vaani", "Abhisar", "Amruta", "Ketan", "Urmila",
                "Rajiv", "Shweta", "Vipin", "Anvi", "Amitesh", "Rachna", "Rishabh", "Khushi",
                "Kalyan", "Tina", "Harshal", "Bharti", "Aadesh", "Yamini", "Manoj", "Sneha",
                "Dinesh", "Tania", "Arjit", "Aisha", "Krish", "Diya", "Samar", "Anamika",
                "Sagar", "Reema", "Manish", "Kriti", "Shantanu", "Avni", "Mohit", "Rina",
                "Aakash", "Shilpa", "Iqbal", "Divya", "Deepak", "Prerna", "Kiran", "Shreya",
                "Arjun", "Kavya", "Rohan", "Aditi", "Yash", "Mansi", "Aditya", "Priya",
                "Shaurya", "Tanya", "Dev", "Nisha", "Sandeep", "Isha", "Harsh", "Sneha",
                "Abhishek", "Komal", "Rajat", "Pooja", "Aniket", "Rupal", "Aryan", "Gauri",
                "Rakesh", "Charvi", "Mohit", "Aanya", "Vikas", "Kritika", "Kunal", "Tanu",
                "Arnav", "Meera", "Nikhil", "Diya", "Rohit", "Tanvi", "Chirag", "Simran",
                "Adarsh", "Shalini", "Tejas", "Kavitha", "Devansh", "Roshni", "Tushar", "Lavanya",
                "Deepanshu", "Aakriti", "Aman", "Ritika"
        };

        // Get today's date as seed (year + month + day)
        int todayDateSeed = getTodayDateSeed();

        // Create random instance with today's date seed
        Random random = new Random(todayDateSeed);

        // Track used masked names to avoid duplicates, as the list repeats some names
        List<String> usedNames = new ArrayList<>();

        // Generate 30 unique winners
        for (int i = 0; i < 30; i++) {
            String maskedName;

            // Keep generating until we find an unused name, formatted with asterisks
            do {
                maskedName = maskName(names[random.nextInt(names.length)]);
            } while (usedNames.contains(maskedName));

            usedNames.add(maskedName);

            // Random amount between 20k to 200k (20,000 to 200,000)
            int amount = (20 + random.nextInt(181)) * 1000; // This gives 20k to 200k range

            // Random time (1 to 24 hours ago)
            int hours = 1 + random.nextInt(24);
            String time = hours + " hours ago";

            int position = i + 1;

            winners.add(new WinnerData(position, maskedName, amount, time));
        }

        // Rank by amount, the largest win first
        Collections.sort(winners, (a, b) -> b.amount - a.amount);
        for (int i = 0; i < winners.size(); i++) {
            winners.get(i).rank = i + 1;
        }

        return winners;
    }

    // Get today's date as seed (year + month + day) in Indian timezone
    private int getTodayDateSeed() {
        try {
            // Use Indian timezone (IST - Indian Standard Time, UTC+5:30)
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;    // Calendar.MONTH is 0-based, so add 1
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Combine: YYYYMMDD format
            return (year * 10000) + (month * 100) + day;

        } catch (Exception e) {
            // Fallback to days since the epoch
            return (int) (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS);
        }
    }

    // Masks the first two words of the name, keeping only their first and last letters
    private String maskName(String fullName) {
        StringBuilder masked = new StringBuilder();
        String[] parts = fullName.split(" ");
        int count = Math.min(parts.length, 2);

        for (int i = 0; i < count; i++) {
            String part = parts[i];
            if (part.length() > 2) {
                masked.append(part.charAt(0));
                for (int j = 1; j < part.length() - 1; j++) {
                    masked.append("*");
                }
                masked.append(part.charAt(part.length() - 1));
            } else {
                masked.append(part);
            }

            if (i < count - 1) {
                masked.append(" ");
            }
        }

        return masked.toString();
    }

    // Utility method to create circle drawable for rank numbers
    private GradientDrawable createCircleDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    // Data class for winner information
    private static class WinnerData {
        int rank;
        String name;
        int amount;
        String time;

        WinnerData(int rank, String name, int amount, String time) {
            this.rank = rank;
            this.name = name;
            this.amount = amount;
            this.time = time;
        }
    }

    // RecyclerView Adapter
    private class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.WinnerViewHolder> {
        private List<WinnerData> winners;

        WinnersAdapter(List<WinnerData> winners) {
            this.winners = winners;
        }

        @Override
        public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_top_winner, parent, false);
            return new WinnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WinnerViewHolder holder, int position) {
            WinnerData winner = winners.get(position);

            holder.rankNumber.setText(String.valueOf(winner.rank));
            holder.winnerName.setText(winner.name);
            holder.winTime.setText(winner.time);
            holder.winAmount.setText("₹" + String.format("%,d", winner.amount));

            // Apply colored rank number based on position
            if (winner.rank == 1) {
                holder.rankNumber.setBackground(createCircleDrawable("#FFD700")); // Gold
            } else if (winner.rank == 2) {
                holder.rankNumber.setBackground(createCircleDrawable("#C0C0C0")); // Silver
            } else if (winner.rank == 3) {
                holder.rankNumber.setBackground(createCircleDrawable("#CD7F32")); // Bronze
            } else {
                holder.rankNumber.setBackground(createCircleDrawable("#9E9E9E")); // Gray for 4-30
            }
        }

        @Override
        public int getItemCount() {
            return winners.size();
        }

        class WinnerViewHolder extends RecyclerView.ViewHolder {
            TextView rankNumber, winnerName, winTime, winAmount;

            WinnerViewHolder(View itemView) {
                super(itemView);
                rankNumber = itemView.findViewById(R.id.rankNumber);
                winnerName = itemView.findViewById(R.id.winnerName);
                winTime = itemView.findViewById(R.id.winTime);
                winAmount = itemView.findViewById(R.id.winAmount);
            }
        }
    }
}
